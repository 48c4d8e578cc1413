// Stand-in for Facebook's AppEventsLoggerUtility: only what this project calls.
package com.facebook.appevents.internal;

import android.content.Context;
import com.facebook.internal.AttributionIdentifiers;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEventsLoggerUtility {
  public enum GraphAPIActivityType {
    MOBILE_INSTALL_EVENT
  }

  /** The install event's parameters: the activity type, the device id and the usage limit. */
  public static JSONObject getJSONObjectForGraphAPICall(GraphAPIActivityType activityType,
      AttributionIdentifiers attributionIdentifiers, String anonymousAppDeviceGUID,
      boolean limitEventUsage, Context context) throws JSONException {
    // Ignores attributionIdentifiers and context; the SDK also puts in attribution ids and device
    // info.
    JSONObject params = new JSONObject();
    params.put("event", activityType.name());
    params.put("anon_id", anonymousAppDeviceGUID);
    params.put("application_tracking_enabled", !limitEventUsage);
    return params;
  }
}
