// Stand-in for the Facebook SDK's GpsAraTriggersManager: only what this project calls (c: enabled,
// d: its debug logger).
package com.facebook.appevents.gps.ara;

import com.facebook.appevents.gps.GpsDebugLogger;

public final class GpsAraTriggersManager {
  public static boolean c;
  public static GpsDebugLogger d;
}
