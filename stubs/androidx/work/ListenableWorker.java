// Stand-in for WorkManager's ListenableWorker: only what this project calls. A worker reads its id, input,
// executor and factory from its parameters.
package androidx.work;
import androidx.work.impl.utils.futures.SettableFuture;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
  private final Context appContext;
  private final WorkerParameters workerParams;

  public ListenableWorker() {
    this(null, null);
  }

  /**
   * Accepts nulls; WorkManager throws IllegalArgumentException for a null context or parameters.
   */
  public ListenableWorker(Context appContext, WorkerParameters workerParams) {
    this.appContext = appContext;
    this.workerParams = workerParams;
  }

  public final Context getApplicationContext() {
    return appContext;
  }

  public final UUID getId() {
    return workerParams.id;
  }

  public final Data getInputData() {
    return workerParams.inputData;
  }

  public Executor getBackgroundExecutor() {
    return workerParams.backgroundExecutor;
  }

  public WorkerFactory getWorkerFactory() {
    return workerParams.workerFactory;
  }

  public abstract ListenableFuture<Result> startWork();

  public abstract static class Result {
    public static final class Retry extends Result {
    }

    public static final class Failure extends Result {
    }
  }

  public final SettableFuture<Object> foregroundInfo = SettableFuture.create();

  /**
   * Returns an uncompleted future; WorkManager's default fails with IllegalStateException.
   */
  public ListenableFuture<Object> getForegroundInfoAsync() {
    return foregroundInfo;
  }
}
