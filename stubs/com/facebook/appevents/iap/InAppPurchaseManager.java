// Stand-in for the Facebook SDK's InAppPurchaseManager: only what this project calls (e: enabled,
// shrunk name). It keeps whether tracking was started.
package com.facebook.appevents.iap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InAppPurchaseManager {
  public static final AtomicBoolean e = new AtomicBoolean(false);
  public static boolean tracking;

  public static void startTracking() {
    tracking = true;
  }
}
