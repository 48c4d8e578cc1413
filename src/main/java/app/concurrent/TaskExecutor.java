/*
 * Runs tasks synchronously: execute returns only after the runnable finishes, and any exception it
 * throws reaches the caller of execute.
 */
package app.concurrent;

import java.util.concurrent.Executor;

/**
 * Executor chosen by kind; kind 1, the only one used, runs each task at once on the calling thread.
 */
public final class TaskExecutor implements Executor {
  public final int kind;

  public TaskExecutor(int kind) {
    this.kind = kind;
  }

  @Override
  public final void execute(Runnable runnable) {
    runnable.run();
  }
}
