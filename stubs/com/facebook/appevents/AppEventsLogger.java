// Stand-in for the Facebook SDK's AppEventsLogger: only what this project calls.
package com.facebook.appevents;

public class AppEventsLogger {
  public enum FlushBehavior {
    EXPLICIT_ONLY
  }
}
