// Stand-in for AppsFlyer's shrunk AFd1iSDK: only what this project calls. Its shrunk static task
// counts the runs it gets.
package com.appsflyer.internal;

public class AFd1iSDK {
  public int dRuns;

  public static void d(AFd1iSDK sdk) {
    sdk.dRuns++;
  }
}
