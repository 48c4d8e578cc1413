// Stand-in for WorkManager's SettableFuture: holds only what this project calls.
package androidx.work.impl.utils.futures;

public final class SettableFuture<V> {
  private boolean cancelled;

  public synchronized boolean cancel(boolean mayInterruptIfRunning) {
    cancelled = true;
    return true;
  }

  public synchronized boolean isCancelled() {
    return cancelled;
  }
}
