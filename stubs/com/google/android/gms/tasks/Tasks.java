// Stand-in for Play services' Tasks: only what this project calls.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
  private Tasks() {}

  /** Waits for the task; its failure comes back wrapped in an ExecutionException. */
  public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
    // No main-thread check here, unlike Play services, which throws when awaiting on the main
    // thread.
    task.done.await();
    if (task.exception != null) throw new ExecutionException(task.exception);
    return task.result;
  }

  public static <T> Task<T> forResult(T result) {
    TaskCompletionSource<T> source = new TaskCompletionSource<>();
    source.setResult(result);
    return source.getTask();
  }
}
