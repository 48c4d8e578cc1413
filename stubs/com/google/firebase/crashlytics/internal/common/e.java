// Stand-in for Crashlytics' shrunk runnable `e` (set a custom key): holds only what this project calls.
// It puts the key and value in the core's custom keys.
package com.google.firebase.crashlytics.internal.common;

public final class e implements Runnable {
  private final CrashlyticsCore core;
  private final String key;
  private final String value;

  public e(CrashlyticsCore core, String key, String value) {
    this.core = core;
    this.key = key;
    this.value = value;
  }

  @Override
  public void run() {
    core.customKeys.put(key, value);
  }
}
