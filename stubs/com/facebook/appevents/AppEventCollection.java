// Stand-in for the Facebook SDK's AppEventCollection: only what this project calls. It keeps the
// pairs it holds events for.
package com.facebook.appevents;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppEventCollection {
  private final Set<AccessTokenAppIdPair> pairs = new LinkedHashSet<>();

  public Set<AccessTokenAppIdPair> keySet() {
    return pairs;
  }
}
