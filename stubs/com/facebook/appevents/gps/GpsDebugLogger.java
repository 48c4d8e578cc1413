// Stand-in for the Facebook SDK's GpsDebugLogger: only what this project calls (the context it logs in).
package com.facebook.appevents.gps;

import android.content.Context;

public class GpsDebugLogger {
  public final Context context;

  public GpsDebugLogger(Context context) {
    this.context = context;
  }
}
