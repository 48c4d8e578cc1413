// Stand-in for WorkManager's SettableFuture: only what this project calls. set() completes it;
// setFuture() makes it take the other future's outcome.
package androidx.work.impl.utils.futures;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
  public static <V> SettableFuture<V> create() {
    return new SettableFuture<>();
  }

  public void addListener(Runnable listener, Executor executor) {
    whenComplete((value, error) -> executor.execute(listener));
  }

  public boolean set(V value) {
    return complete(value);
  }

  public boolean setFuture(ListenableFuture<? extends V> future) {
    CompletableFuture.runAsync(() -> {
      try {
        complete(future.get());
      } catch (Exception e) {
        completeExceptionally(e);
      }
    });
    return true;
  }

  private final CountDownLatch done = new CountDownLatch(1);
  private V value;
  private boolean cancelled;
  public ListenableFuture<? extends V> source;

  public boolean cancel(boolean mayInterruptIfRunning) {
    if (isDone()) return false;
    cancelled = true;
    done.countDown();
    return true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isDone() {
    return done.getCount() == 0;
  }

  public V get() throws InterruptedException {
    done.await();
    return value;
  }

  public V get(long timeout, TimeUnit unit) throws InterruptedException {
    done.await(timeout, unit);
    return value;
  }
}
