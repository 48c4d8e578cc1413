// Stand-in for WorkManager's SettableFuture: only what this project calls. set() completes it;
// setFuture() makes it take the other future's outcome.
package androidx.work.impl.utils.futures;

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
    // Always true here; the library's setFuture returns false when this future is already done.
    return true;
  }
}
