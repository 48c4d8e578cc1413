// Stand-in for Facebook's RedactedEventsManager: only what this project calls. It keeps whether it was
// enabled.
package com.facebook.appevents.integrity;

public final class RedactedEventsManager {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
