// Stand-in for the Facebook SDK's PredictionHistoryManager: only what this project calls (it keeps
// the predictions by path).
package com.facebook.appevents.suggestedevents;

import java.util.HashMap;
import java.util.Map;

public final class PredictionHistoryManager {
  public static final Map<String, String> predictions = new HashMap<>();

  public static void addPrediction(String pathId, String prediction) {
    // Kept in memory only, where the SDK also saves the predictions to shared preferences.
    predictions.put(pathId, prediction);
  }
}
