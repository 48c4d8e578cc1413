// Stand-in for the Facebook SDK's FacebookSdk: only what this project calls (l, n, a are shrunk
// flags the project sets or reads). The application context and id are whatever was set here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
  public static boolean l;
  public static boolean n;
  public static boolean a;
  // the callback request code offset (shrunk name)
  public static int i;
  public static Context applicationContext;
  public static String applicationId;

  public static Context getApplicationContext() {
    return applicationContext;
  }

  public static String getApplicationId() {
    return applicationId;
  }
}
