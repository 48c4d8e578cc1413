// Stand-in for the shrunk measurement client behind FirebaseAnalytics: holds only what this project
// calls. It keeps the user id it is given.
package com.google.android.gms.internal.measurement;

public class zzdf {
  public String userId;

  public void zzO(String id) {
    userId = id;
  }

  public long sessionTimeoutDuration;
  public Boolean analyticsCollectionEnabled;

  // setSessionTimeoutDuration
  public void zzM(long milliseconds) {
    sessionTimeoutDuration = milliseconds;
  }

  // setAnalyticsCollectionEnabled
  public void zzL(Boolean enabled) {
    analyticsCollectionEnabled = enabled;
  }
  public int resets;

  /** Resets the analytics data. */
  public void zzD() {
    resets++;
  }

  public final java.util.Map<String, Object> userProperties = new java.util.HashMap<>();

  // setUserProperty (origin, name, value, ...)
  public void zzP(String origin, String name, Object value, boolean unused) {
    userProperties.put(name, value);
  }
}
