// Stand-in for the Facebook SDK's AppEventCollection: only what this project calls. It keeps the
// pairs it holds events for.
package com.facebook.appevents;

import java.util.Map;

import java.util.List;

import java.util.LinkedHashMap;

import java.util.ArrayList;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppEventCollection {
  private final Set<AccessTokenAppIdPair> pairs = new LinkedHashSet<>();

  public Set<AccessTokenAppIdPair> keySet() {
    return pairs;
  }

  private final Map<AccessTokenAppIdPair, List<AppEvent>> events = new LinkedHashMap<>();

  public synchronized void addEvent(AccessTokenAppIdPair accessTokenAppIdPair, AppEvent appEvent) {
    pairs.add(accessTokenAppIdPair);
    events.computeIfAbsent(accessTokenAppIdPair, key -> new ArrayList<>()).add(appEvent);
  }

  public synchronized int getEventCount() {
    int count = 0;
    for (List<AppEvent> list : events.values()) {
      count += list.size();
    }
    return count;
  }
}
