// Stand-in for Guava's MoreExecutors: holds only what this project calls. The decorator hands every
// call to the executor it wraps.
package com.google.common.util.concurrent;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class MoreExecutors {
  private MoreExecutors() {}

  public static ListeningExecutorService listeningDecorator(ExecutorService delegate) {
    return new Decorator(delegate);
  }

  private static final class Decorator extends AbstractExecutorService implements ListeningExecutorService {
    private final ExecutorService delegate;

    Decorator(ExecutorService delegate) {
      this.delegate = delegate;
    }

    @Override public void execute(Runnable command) { delegate.execute(command); }
    @Override public void shutdown() { delegate.shutdown(); }
    @Override public List<Runnable> shutdownNow() { return delegate.shutdownNow(); }
    @Override public boolean isShutdown() { return delegate.isShutdown(); }
    @Override public boolean isTerminated() { return delegate.isTerminated(); }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return delegate.awaitTermination(timeout, unit);
    }
  }
}
