// Stand-in for the Facebook SDK's FetchedAppSettingsManager: only what this project calls. It keeps
// each application id asked for; the settings are the ones set here per application id.
package com.facebook.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FetchedAppSettingsManager {
  public static final Map<String, FetchedAppSettings> settings = new HashMap<>();
  public static final List<String> queried = new ArrayList<>();

  /**
   * Ignores forceRequery, which in the Facebook SDK forces a fresh fetch of the settings.
   */
  public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) {
    queried.add(applicationId);
    return settings.get(applicationId);
  }

  /** Shrunk static: loads the settings of the application id; it keeps the id asked for. */
  public static void a(android.content.Context context, String settingsKey, String applicationId) {
    queried.add(applicationId);
  }
}
