// Stand-in for androidx.concurrent's CallbackToFutureAdapter: only what this project calls. A
// Completer keeps the value or the failure it is given.
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
  public interface Resolver<T> {
    Object attachCompleter(Completer<T> completer) throws Exception;
  }

  public static final class Completer<T> {
    public T value;
    public Throwable failure;

    /**
     * Always returns true, unlike the library, which returns false once already completed.
     */
    public boolean set(T value) {
      this.value = value;
      return true;
    }

    public boolean setException(Throwable t) {
      this.failure = t;
      return true;
    }
  }
}
