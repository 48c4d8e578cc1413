// Stand-in for Firebase Crashlytics: only what this project calls. One instance, with its core.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

  public final CrashlyticsCore a = new CrashlyticsCore();

  public static FirebaseCrashlytics getInstance() {
    return instance;
  }
}
