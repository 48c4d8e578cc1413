// Stand-in for Crashlytics' CrashlyticsCore: only what this project calls. There are no stored
// reports here; it counts the sends asked for.
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsCore {
  public int sends;

  public void sendUnsentReports() {
    sends++;
  }
}
