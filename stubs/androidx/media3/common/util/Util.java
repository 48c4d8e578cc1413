// Stand-in for media3's Util: holds only what this project calls.
package androidx.media3.common.util;

public final class Util {
  private Util() {}

  public static String intToStringMaxRadix(int i) {
    return Integer.toString(i, Character.MAX_RADIX);
  }

  /**
   * Unlike media3, which returns C.TIME_UNSET and C.TIME_END_OF_SOURCE unchanged, this stub
   * multiplies every value.
   */
  public static long msToUs(long timeMs) {
    return timeMs * 1000;
  }

  public static long constrainValue(long value, long min, long max) {
    return Math.max(min, Math.min(value, max));
  }
}
