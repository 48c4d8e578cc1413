// Stand-in for ExoPlayer 2's Log: holds only what this project calls. It writes to Android's log.
package com.google.android.exoplayer2.util;

public final class Log {
  private Log() {}

  public static void w(String tag, String message) {
    android.util.Log.w(tag, message);
  }

  public static void checkArgument(boolean expression) {
    if (!expression) throw new IllegalArgumentException();
  }
}
