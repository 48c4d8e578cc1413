// Stand-in for WorkManager's Logger: only what this project calls (a: the lowest level it logs, shrunk name).
// It writes to the Android log.
package androidx.work;

import android.util.Log;

public abstract class Logger {
  public int a = Log.DEBUG;

  public void debug(String tag, String message) {
    if (a <= Log.DEBUG) {
      Log.d(tag, message);
    }
  }

  public void error(String tag, String message) {
    if (a <= Log.ERROR) {
      Log.e(tag, message);
    }
  }

  public static class LogcatLogger extends Logger {
    private static final LogcatLogger instance = new LogcatLogger();

    public static Logger get() {
      return instance;
    }
  }
}
