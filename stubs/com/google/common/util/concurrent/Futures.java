// Stand-in for Guava's Futures: only what this project calls. Its shrunk static task keeps the future it was
// last given.
package com.google.common.util.concurrent;

import java.util.concurrent.ScheduledFuture;

public final class Futures {
  public static ScheduledFuture<?> bGiven;

  public static void b(ScheduledFuture<?> future) {
    bGiven = future;
  }
}
