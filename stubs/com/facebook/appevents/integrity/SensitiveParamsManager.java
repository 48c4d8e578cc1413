// Stand-in for Facebook's SensitiveParamsManager: only what this project calls. It keeps whether it was
// enabled.
package com.facebook.appevents.integrity;

public final class SensitiveParamsManager {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
