// Stand-in for Crashlytics' internal Logger: holds only what this project calls (a: the shared
// logger). It keeps each error and debug text it logs.
package com.google.firebase.crashlytics.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Logger {
  public static final Logger a = new Logger();
  public final List<Map.Entry<String, Throwable>> errors = new ArrayList<>();

  public final List<String> debugs = new ArrayList<>();

  public void d(String text, Throwable throwable) {
    // Records the text instead of writing to Logcat; the throwable is dropped.
    debugs.add(text);
  }

  public void e(String text, Throwable throwable) {
    errors.add(new java.util.AbstractMap.SimpleEntry<>(text, throwable));
  }
}
