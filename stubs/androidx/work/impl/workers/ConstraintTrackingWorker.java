// Stand-in for WorkManager's ConstraintTrackingWorker: only what this project reads. a: its parameters; b: the
// lock; c: whether constraints changed; e: the worker it delegates to; future: the worker's result.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintTrackingWorker extends ListenableWorker implements WorkConstraintsCallback {
  public final WorkerParameters a;
  public final Object b = new Object();
  public volatile boolean c;
  public ListenableWorker e;
  public final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();

  public ConstraintTrackingWorker() {
    this(null, null);
  }

  public ConstraintTrackingWorker(Context appContext, WorkerParameters workerParameters) {
    super(appContext, workerParameters);
    this.a = workerParameters;
  }

  @Override
  public ListenableFuture<ListenableWorker.Result> startWork() {
    // Runs nothing; WorkManager's version starts the delegate worker on the background executor.
    return future;
  }
}
