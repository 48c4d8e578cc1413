// Stand-in for the Facebook SDK's Utility: only what this project calls.
package com.facebook.internal;

import android.content.Context;

public final class Utility {
  /** The application's label. */
  public static String getAppName(Context context) {
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }
}
