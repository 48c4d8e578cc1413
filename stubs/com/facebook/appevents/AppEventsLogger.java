// Stand-in for the Facebook SDK's AppEventsLogger: only what this project calls.
package com.facebook.appevents;

import java.util.UUID;

import android.content.SharedPreferences;

import android.content.Context;

public class AppEventsLogger {
  public enum FlushBehavior {
    AUTO,
    EXPLICIT_ONLY
  }

  /** This install's anonymous id, made once and kept in the app's preferences. */
  public static String getAnonymousAppDeviceGUID(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
    String id = preferences.getString("anonymousAppDeviceGUID", null);
    if (id == null) {
      id = "XZ" + UUID.randomUUID();
      preferences.edit().putString("anonymousAppDeviceGUID", id).apply();
    }
    return id;
  }
}
