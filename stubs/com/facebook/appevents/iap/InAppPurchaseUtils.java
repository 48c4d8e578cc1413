// Stand-in for the Facebook SDK's InAppPurchaseUtils: only what this project calls.
package com.facebook.appevents.iap;

public final class InAppPurchaseUtils {
  public enum IAPProductType { INAPP, SUBS }

  public enum BillingClientVersion { V5_V7 }
}
