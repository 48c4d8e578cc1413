// Stand-in for streamsupport's BiConsumer: holds only what this project calls.
package java9.util.function;

public interface BiConsumer<T, U> {
  void accept(T t, U u);
}
