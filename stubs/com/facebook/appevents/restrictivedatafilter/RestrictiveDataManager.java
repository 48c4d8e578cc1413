// Stand-in for Facebook's RestrictiveDataManager: only what this project calls. It keeps whether it was
// enabled.
package com.facebook.appevents.restrictivedatafilter;

public final class RestrictiveDataManager {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
