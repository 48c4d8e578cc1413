// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager: only what this project calls. The
// gatekeepers are the ones set here per application id; a missing one gives the default asked for.
package com.facebook.internal;

import java.util.HashMap;
import java.util.Map;

public final class FetchedAppGateKeepersManager {
  public static final Map<String, Map<String, Boolean>> gateKeepers = new HashMap<>();

  public static boolean getGateKeeperForKey(String name, String applicationId, boolean defaultValue) {
    Map<String, Boolean> values = gateKeepers.get(applicationId);
    Boolean value = values == null ? null : values.get(name);
    return value == null ? defaultValue : value;
  }
}
