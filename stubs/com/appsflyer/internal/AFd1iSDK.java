// Stand-in for AppsFlyer's shrunk AFd1iSDK: only what this project calls. Its shrunk static task
// counts the runs it gets.
package com.appsflyer.internal;

public class AFd1iSDK {
  public int dRuns;

  public static void d(AFd1iSDK sdk) {
    sdk.dRuns++;
  }

  public Object[] aArgs;

  // Shrunk static; it keeps the arguments it ran with.
  public static void a(AFd1iSDK sdk, Throwable throwable, String message) {
    sdk.aArgs = new Object[] {throwable, message};
  }
  public int bRuns;
  public int cRuns;

  public static void b(AFd1iSDK sdk) {
    sdk.bRuns++;
  }

  public static void c(AFd1iSDK sdk) {
    sdk.cRuns++;
  }
}
