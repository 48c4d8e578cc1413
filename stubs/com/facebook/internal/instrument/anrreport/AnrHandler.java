// Stand-in for Facebook's AnrHandler: only what this project calls. It keeps whether it was enabled.
package com.facebook.internal.instrument.anrreport;

public final class AnrHandler {
  public static boolean enabled;

  public static void enable() {
    // Only sets a flag; the SDK starts watching for ANRs.
    enabled = true;
  }
}
