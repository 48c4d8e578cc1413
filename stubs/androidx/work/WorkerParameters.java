// Stand-in for WorkManager's WorkerParameters: only what this project reads. It keeps the worker's id, input,
// background executor and worker factory.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
  public final UUID id;
  public final Data inputData;
  public final Executor backgroundExecutor;
  public final WorkerFactory workerFactory;

  public WorkerParameters(UUID id, Data inputData, Executor backgroundExecutor, WorkerFactory workerFactory) {
    this.id = id;
    this.inputData = inputData;
    this.backgroundExecutor = backgroundExecutor;
    this.workerFactory = workerFactory;
  }
}
