// Stand-in for Crashlytics' CrashlyticsReport: holds only what this project calls.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
  public abstract static class CustomAttribute {
    public abstract String getKey();
  }
}
