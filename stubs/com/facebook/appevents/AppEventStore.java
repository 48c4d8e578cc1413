// Stand-in for the Facebook SDK's AppEventStore: only what this project calls. It keeps the last
// collection persisted.
package com.facebook.appevents;

public final class AppEventStore {
  public static AppEventCollection persisted;

  public static void persistEvents(AppEventCollection events) {
    // Replaces the last collection in memory, where the SDK merges the events into those already
    // saved on disk.
    persisted = events;
  }
}
