// Stand-in for the Facebook SDK's UserSettingsManager: only what this project calls. Automatic
// event logging is off unless set here.
package com.facebook;

public final class UserSettingsManager {
  public static boolean autoLogAppEventsEnabled;

  public static boolean getAutoLogAppEventsEnabled() {
    // Off unless set here, while the SDK turns automatic logging on when nothing sets it.
    return autoLogAppEventsEnabled;
  }
}
