// Stand-in for Firebase's ExecutorsRegistrar: only what this project calls (c: the blocking
// executor, shrunk name, made when first asked for).
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
  public static final Lazy<ExecutorService> c = new Lazy<>(Executors::newCachedThreadPool);

  /** The scheduled executor (shrunk name), made when first asked for. */
  public static final Lazy<java.util.concurrent.ScheduledExecutorService> a =
      new Lazy<>(java.util.concurrent.Executors::newSingleThreadScheduledExecutor);
}
