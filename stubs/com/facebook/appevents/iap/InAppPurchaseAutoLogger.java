// Stand-in for Facebook's InAppPurchaseAutoLogger: holds only what this project calls. Its shrunk static
// task keeps the billing client version it starts logging with.
package com.facebook.appevents.iap;

import android.content.Context;

public final class InAppPurchaseAutoLogger {
  public static InAppPurchaseUtils.BillingClientVersion startedWith;

  public static void a(Context context, InAppPurchaseUtils.BillingClientVersion version) {
    startedWith = version;
  }
}
