// Stand-in for the member the shrinker merged into com.uxcam.internals.gm: the wakelock plugin's
// pigeon error helper. Only what this project calls.
package com.uxcam.internals;

import java.util.Arrays;
import java.util.List;

public final class gm {
  /** The error reply for a failed call: class name, text, stack. */
  public static List<Object> _access$wrapError(Throwable e) {
    return Arrays.asList(e.getClass().getSimpleName(), e.toString(), android.util.Log.getStackTraceString(e));
  }
}
