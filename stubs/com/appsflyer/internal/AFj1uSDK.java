// Stand-in for AppsFlyer's shrunk AFj1uSDK: only what this project calls. It counts the calls.
package com.appsflyer.internal;

public final class AFj1uSDK {
  public static int calls;

  public static void a() {
    calls++;
  }

  /** Runs the task it is handed. */
  public static void c(AFj1uSDK sdk, Runnable task) {
    task.run();
  }
}
