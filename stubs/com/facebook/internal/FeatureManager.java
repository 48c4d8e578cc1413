// Stand-in for Facebook's FeatureManager: holds only what this project calls.
package com.facebook.internal;

import java.util.EnumSet;
import java.util.Set;

public final class FeatureManager {
  public interface Callback {
    void onCompleted(boolean enabled);
  }

  public enum Feature {
    AAM, RestrictiveDataFiltering, PrivacyProtection, EventDeactivation, BannedParamFiltering, IapLogging,
    StdParamEnforcement, ProtectedMode, MACARuleMatching, BlocklistEvents, FilterRedactedEvents,
    FilterSensitiveParams, CloudBridge, GPSARATriggers, GPSPACAProcessing, CrashShield, ThreadCheck,
    CrashReport, ErrorReport, AnrReport
  }

  /** The features turned on (by the app's settings; none until set). */
  public static final Set<Feature> enabledFeatures = EnumSet.noneOf(Feature.class);

  public static boolean isEnabled(Feature feature) {
    return enabledFeatures.contains(feature);
  }

  /** Tells the callback whether the feature is on. */
  public static void checkFeature(Callback callback, Feature feature) {
    // Answers at once on the calling thread; the SDK first loads the gatekeepers, which can finish
    // later.
    callback.onCompleted(isEnabled(feature));
  }
}
