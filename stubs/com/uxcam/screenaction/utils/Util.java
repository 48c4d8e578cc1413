// Stand-in for UXCam's screen-action Util: holds only what this project calls.
package com.uxcam.screenaction.utils;

public final class Util {
  /** Shrunk static the project reads. */
  public static Object b_2;

  private Util() {}

  /** The value rounded down to a multiple of sixteen. */
  public static int getDivisibleBySixteenInt(int value) {
    return value - value % 16;
  }

  /** The time since the given start, in milliseconds. */
  public static float getCurrentUxcamTime(long startMillis) {
    return System.currentTimeMillis() - startMillis;
  }
}
