// Stand-in for Facebook's PACustomAudienceClient: only what this project calls. It keeps whether it was
// enabled.
package com.facebook.appevents.gps.pa;

public final class PACustomAudienceClient {
  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
