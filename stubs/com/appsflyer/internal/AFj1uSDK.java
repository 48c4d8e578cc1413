// Stand-in for AppsFlyer's shrunk AFj1uSDK: only what this project calls. a() counts the calls; b, c
// and f run the task they are handed.
package com.appsflyer.internal;

public final class AFj1uSDK {
  public static int calls;

  public static void a() {
    calls++;
  }

  public static void b(AFj1uSDK sdk, Runnable task) {
    task.run();
  }

  /** Runs the task it is handed. */
  public static void c(AFj1uSDK sdk, Runnable task) {
    task.run();
  }

  public static void f(AFj1uSDK sdk, Runnable task) {
    task.run();
  }

  public Runnable dRunnable;

  public static void d(AFj1uSDK sdk, Runnable runnable) {
    sdk.dRunnable = runnable;
  }
}
