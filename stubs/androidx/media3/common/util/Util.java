// Stand-in for media3's Util: holds only what this project calls.
package androidx.media3.common.util;

public final class Util {
  /** The device's SDK level (shrunk name). */
  public static final int a = android.os.Build.VERSION.SDK_INT;

  private Util() {}

  public static String intToStringMaxRadix(int i) {
    return Integer.toString(i, Character.MAX_RADIX);
  }

  public static long msToUs(long timeMs) {
    return timeMs * 1000;
  }

  public static long constrainValue(long value, long min, long max) {
    return Math.max(min, Math.min(value, max));
  }
}
