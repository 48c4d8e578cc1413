// Stand-in for WorkManager's WorkForegroundRunnable: only what this project calls. It keeps its own future
// (a) and its worker (d).
package androidx.work.impl.utils;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class WorkForegroundRunnable {
  public final SettableFuture<Void> a = SettableFuture.create();
  public final ListenableWorker d;

  public WorkForegroundRunnable(ListenableWorker worker) {
    this.d = worker;
  }
}
