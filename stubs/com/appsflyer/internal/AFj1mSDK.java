// Stand-in for AppsFlyer's shrunk AFj1mSDK: only what this project calls. Its shrunk static task
// counts the runs it gets.
package com.appsflyer.internal;

public class AFj1mSDK {
  public int cRuns;

  public static void c(AFj1mSDK sdk) {
    sdk.cRuns++;
  }

  public int bRuns;

  public static void b(AFj1mSDK sdk) {
    sdk.bRuns++;
  }

  public int aRuns;

  public static void a(AFj1mSDK sdk) {
    sdk.aRuns++;
  }
}
