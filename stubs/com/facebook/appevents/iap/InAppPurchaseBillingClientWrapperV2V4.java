// Stand-in for Facebook's billing client wrapper (V2-V4): only what this project calls. a: the
// billing client; b: its class; f: the purchase history listener interface; j: the query method;
// e: the sku details listener interface; i: the sku details query method; k: the sku details helper.
package com.facebook.appevents.iap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class InAppPurchaseBillingClientWrapperV2V4 {
  public Object a;
  public Class<?> b;
  public Class<?> f;
  public Method j;
  public Class<?> e;
  public Method i;
  public InAppPurchaseSkuDetailsWrapper k = new InAppPurchaseSkuDetailsWrapper();

  /** Answers the sku details listener: keeps the answer's arguments and runs the completion. */
  public static class SkuDetailsResponseListenerWrapper implements InvocationHandler {
    public final InAppPurchaseBillingClientWrapperV2V4 wrapper;
    public final Runnable completionHandler;
    public Object[] answer;

    public SkuDetailsResponseListenerWrapper(InAppPurchaseBillingClientWrapperV2V4 wrapper, Runnable completionHandler) {
      this.wrapper = wrapper;
      this.completionHandler = completionHandler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      answer = args;
      completionHandler.run();
      return null;
    }
  }

  /** Answers the purchase history listener: keeps the answer's arguments and runs the completion. */
  public static class PurchaseHistoryResponseListenerWrapper implements InvocationHandler {
    public final InAppPurchaseBillingClientWrapperV2V4 wrapper;
    public final InAppPurchaseUtils.IAPProductType productType;
    public final Runnable completionHandler;
    public Object[] answer;

    public PurchaseHistoryResponseListenerWrapper(InAppPurchaseBillingClientWrapperV2V4 wrapper,
        InAppPurchaseUtils.IAPProductType productType, Runnable completionHandler) {
      this.wrapper = wrapper;
      this.productType = productType;
      this.completionHandler = completionHandler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      answer = args;
      completionHandler.run();
      return null;
    }
  }
}
