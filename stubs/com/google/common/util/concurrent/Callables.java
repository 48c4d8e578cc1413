// Stand-in for Guava's Callables: holds only what this project calls. Its shrunk static task runs the
// task it is handed.
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class Callables {
  public static void a(Supplier<?> nameSupplier, Runnable task) {
    task.run();
  }
}
