// Stand-in for Facebook's BannedParamManager: only what this project calls. It keeps whether it was enabled.
package com.facebook.appevents.integrity;

public final class BannedParamManager {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
