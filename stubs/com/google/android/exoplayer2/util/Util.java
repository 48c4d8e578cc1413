// Stand-in for ExoPlayer 2's Util: holds only what this project calls.
package com.google.android.exoplayer2.util;

public final class Util {
  private Util() {}

  public static long constrainValue(long value, long min, long max) {
    return Math.max(min, Math.min(value, max));
  }
}
