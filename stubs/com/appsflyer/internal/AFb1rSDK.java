// Stand-in for AppsFlyer's shrunk AFb1rSDK: holds only what this project calls. Its shrunk static task
// keeps what it is given.
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

public class AFb1rSDK {
  public Context context;
  public Intent intent;

  public static void f(AFb1rSDK sdk, Context context, Intent intent) {
    sdk.context = context;
    sdk.intent = intent;
  }

  public int gRuns;

  public static void g(AFb1rSDK target) {
    target.gRuns++;
  }

  // Shrunk static task on a queue; it counts the runs it gets.
  public static void a(AFd1kSDK queue) {
    queue.aRuns++;
  }
}
