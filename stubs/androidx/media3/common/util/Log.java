// Stand-in for media3's Log: holds only what this project calls. It writes to Android's log.
package androidx.media3.common.util;

public final class Log {
  private Log() {}

  public static void w(String tag, String message) {
    android.util.Log.w(tag, message);
  }
}
