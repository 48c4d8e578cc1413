// Stand-in for the Facebook SDK's ProtectedModeManager: only what this project calls. It keeps whether it
// was enabled.
package com.facebook.appevents.integrity;

public final class ProtectedModeManager {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
