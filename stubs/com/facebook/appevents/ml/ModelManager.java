// Stand-in for the Facebook SDK's ModelManager: only what this project calls. No model is downloaded
// here: a row's prediction is its text feature.
package com.facebook.appevents.ml;

public final class ModelManager {
  public enum Task {
    MTML_APP_EVENT_PREDICTION
  }

  public static String[] predict(Task task, float[][] denses, String[] texts) {
    return texts.clone();
  }

  public static boolean enabled;

  public static void enable() {
    enabled = true;
  }
}
