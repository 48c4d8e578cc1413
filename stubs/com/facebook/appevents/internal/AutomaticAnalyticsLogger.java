// Stand-in for the Facebook SDK's AutomaticAnalyticsLogger: only what this project calls. Implicit
// purchase logging is off unless set here.
package com.facebook.appevents.internal;

public final class AutomaticAnalyticsLogger {
  public static boolean implicitPurchaseLoggingEnabled;

  public static boolean isImplicitPurchaseLoggingEnabled() {
    return implicitPurchaseLoggingEnabled;
  }
}
