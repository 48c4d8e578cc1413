// Stand-in for the Facebook SDK's InAppPurchaseLoggerManager: only what this project calls. It
// keeps the time of its last update.
package com.facebook.appevents.iap;

public final class InAppPurchaseLoggerManager {
  public static long latestPossiblePurchaseTime;

  public static void updateLatestPossiblePurchaseTime() {
    latestPossiblePurchaseTime = System.currentTimeMillis();
  }
}
