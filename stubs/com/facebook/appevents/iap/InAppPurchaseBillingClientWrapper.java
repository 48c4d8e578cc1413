// Stand-in for the Facebook SDK's InAppPurchaseBillingClientWrapper: holds only what this project calls.
// The purchase history query keeps the product type and runs the completion.
package com.facebook.appevents.iap;

public class InAppPurchaseBillingClientWrapper {
  public InAppPurchaseUtils.IAPProductType queried;

  public void queryPurchaseHistory(InAppPurchaseUtils.IAPProductType productType, Runnable completion) {
    queried = productType;
    completion.run();
  }
}
