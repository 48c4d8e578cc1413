// Stand-in for ExoPlayer 2's Util: holds only what this project calls (a: the SDK level).
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {
  public static final int a = Build.VERSION.SDK_INT;

  private Util() {}

  public static long constrainValue(long value, long min, long max) {
    return Math.max(min, Math.min(value, max));
  }
}
