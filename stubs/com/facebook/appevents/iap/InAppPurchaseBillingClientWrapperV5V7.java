// Stand-in for the Facebook SDK's billing client wrapper (v5-v7): only what this project calls.
// Nothing is bought here: a query records what was asked and finds no purchase, then the
// completion handler runs.
package com.facebook.appevents.iap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppPurchaseBillingClientWrapperV5V7 {
  public final Map<InAppPurchaseUtils.IAPProductType, List<String>> queried = new HashMap<>();

  /** Queries the details of the given products of one type, then runs the completion handler. */
  public static void a(InAppPurchaseBillingClientWrapperV5V7 wrapper, Runnable completionHandler, InAppPurchaseUtils.IAPProductType productType, ArrayList<String> productIds) {
    wrapper.queried.put(productType, new ArrayList<>(productIds));
    completionHandler.run();
  }
}
