// Stand-in for the Facebook SDK's FeatureExtractor: only what this project calls. The features are
// plain reductions of their inputs.
package com.facebook.appevents.suggestedevents;

import org.json.JSONObject;

public final class FeatureExtractor {
  /** One feature: the number of fields of the view data. */
  public static float[] getDenseFeatures(String appName, JSONObject viewTree) {
    return new float[] {viewTree.length()};
  }

  public static String getTextFeature(String buttonText, String activityName, String appName) {
    return appName + " | " + activityName + ", " + buttonText;
  }
}
