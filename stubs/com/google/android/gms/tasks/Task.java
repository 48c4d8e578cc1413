// Stand-in for Play services' Task: only what this project calls. It keeps the outcome that its
// TaskCompletionSource sets and lets Tasks.await wait for it.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

public class Task<T> {
  final CountDownLatch done = new CountDownLatch(1);
  T result;
  Exception exception;

  public boolean isComplete() {
    return done.getCount() == 0;
  }

  public boolean isSuccessful() {
    return isComplete() && exception == null;
  }

  /**
   * Gives null while pending or after a failure; Play services throws instead.
   */
  public T getResult() {
    return result;
  }

  public Exception getException() {
    return exception;
  }

  /** The task of the continuation run on this task's result once it succeeds; a failure passes on. */
  public <R> Task<R> onSuccessTask(SuccessContinuation<T, R> continuation) {
    TaskCompletionSource<R> next = new TaskCompletionSource<>();
    // Runs on a new thread, while Play services runs the continuation on the main thread.
    new Thread(() -> {
      try {
        next.setResult(Tasks.await(continuation.then(Tasks.await(this))));
      } catch (java.util.concurrent.ExecutionException e) {
        next.setException((Exception) e.getCause());
      } catch (Exception e) {
        next.setException(e);
      }
    }).start();
    return next.getTask();
  }

  synchronized void complete(T result, Exception exception) {
    if (isComplete()) throw new IllegalStateException("Task is already complete");
    this.result = result;
    this.exception = exception;
    done.countDown();
  }
}
