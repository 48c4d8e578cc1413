// Stand-in for the Facebook SDK's FetchedAppSettings: only what this project calls.
package com.facebook.internal;

import org.json.JSONArray;

public final class FetchedAppSettings {
  /** The events the app's settings block (shrunk name). */
  public JSONArray o;

  /** The MACA rules of the app's settings (shrunk name). */
  public String n;
}
