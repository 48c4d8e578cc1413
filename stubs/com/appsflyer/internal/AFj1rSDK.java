// Stand-in for AppsFlyer's AFj1rSDK: only what this project calls. Its shrunk static task keeps the context
// it was given.
package com.appsflyer.internal;

import android.content.Context;

public class AFj1rSDK {
  public Context aContext;

  public static void a(AFj1rSDK sdk, Context context) {
    sdk.aContext = context;
  }
}
