// Stand-in for androidx's Consumer: holds only what this project calls.
package androidx.core.util;

public interface Consumer<T> {
  void accept(T t);
}
