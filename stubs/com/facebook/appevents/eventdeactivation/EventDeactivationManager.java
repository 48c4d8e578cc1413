// Stand-in for the Facebook SDK's EventDeactivationManager: holds only what this project calls. enable
// turns it on.
package com.facebook.appevents.eventdeactivation;

public final class EventDeactivationManager {
  public static boolean enabled;

  private EventDeactivationManager() {}

  public static void enable() {
    enabled = true;
  }
}
