// Stand-in for the Facebook SDK's CrashHandler: only what this project calls (b: the instance; enable()
// marks it enabled).
package com.facebook.internal.instrument.crashreport;

public final class CrashHandler {
  public static final CrashHandler b = new CrashHandler();
  public boolean enabled;

  public void enable() {
    // Sets a flag only; the SDK installs an uncaught exception handler.
    enabled = true;
  }
}
