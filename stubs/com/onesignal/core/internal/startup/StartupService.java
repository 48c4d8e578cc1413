// Stand-in for OneSignal's StartupService: only what this project calls. Its shrunk static tasks count the
// runs each target gets.
package com.onesignal.core.internal.startup;

public class StartupService {
  public int aRuns;

  public static void a(StartupService target) {
    target.aRuns++;
  }
}
