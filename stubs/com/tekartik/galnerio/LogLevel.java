// Stand-in for the database plugin's LogLevel: holds only what this project calls. It logs the message.
package com.tekartik.galnerio;

import android.util.Log;

public final class LogLevel {
  public static void log(String message) {
    Log.d("LogLevel", message);
  }
}
