// Stand-in for AppsFlyer's AFe1ySDK: only what this project calls. It counts the runs of its shrunk task.
package com.appsflyer.internal;

public class AFe1ySDK {
  public int revenueDataRuns;

  public void AFAdRevenueData() {
    revenueDataRuns++;
  }
}
