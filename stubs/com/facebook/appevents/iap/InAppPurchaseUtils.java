// Stand-in for Facebook's InAppPurchaseUtils: only what this project calls. invokeMethod calls the
// method on the object with the arguments (null when the method or the call fails).
package com.facebook.appevents.iap;

import java.lang.reflect.Method;

public final class InAppPurchaseUtils {
  public enum BillingClientVersion { V5_V7 }

  public enum IAPProductType {
    INAPP("inapp"),
    SUBS("subs");

    public final String a;

    IAPProductType(String a) {
      this.a = a;
    }
  }

  public static Object invokeMethod(Class<?> clazz, Method method, Object obj, Object... args) {
    if (method == null) return null;
    try {
      return method.invoke(obj, args);
    } catch (Exception e) {
      return null;
    }
  }
}
