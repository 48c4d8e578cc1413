// Stand-in for the Facebook SDK's AppEventsCAPIManager: only what this project calls. It keeps the
// settings response it is handed.
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphResponse;

public final class AppEventsCAPIManager {
  public static GraphResponse settingsResponse;

  public static void getCAPIGSettingsFromGraphResponse(GraphResponse response) {
    settingsResponse = response;
  }
}
