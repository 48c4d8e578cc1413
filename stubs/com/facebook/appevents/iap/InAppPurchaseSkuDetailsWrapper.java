// Stand-in for Facebook's InAppPurchaseSkuDetailsWrapper: only what this project calls. The params it
// builds hold the product type and the sku ids.
package com.facebook.appevents.iap;

import java.util.Arrays;
import java.util.List;

public class InAppPurchaseSkuDetailsWrapper {
  public Object getSkuDetailsParams(InAppPurchaseUtils.IAPProductType productType, List<String> skuIds) {
    return Arrays.asList(productType, skuIds);
  }
}
