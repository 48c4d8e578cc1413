// Stand-in for the Facebook SDK's CrashShieldHandler: only what this project calls. An object (or
// class) that threw inside a shielded block is marked as crashing, and later blocks skip it.
package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashShieldHandler {
  public static boolean b;
  private static final Set<Object> crashing = Collections.newSetFromMap(new IdentityHashMap<>());

  public static boolean isObjectCrashing(Object o) {
    return crashing.contains(o);
  }

  public static void handleThrowable(Object o, Throwable e) {
    // Records o only; the SDK also saves a crash report.
    crashing.add(o);
  }
}
