// Stand-in for Facebook's FeatureManager$checkFeature$1: only what this project calls.
package com.facebook.internal;

public final class FeatureManager$checkFeature$1 {
  public final FeatureManager.Callback a;
  public final FeatureManager.Feature b;

  public FeatureManager$checkFeature$1(FeatureManager.Callback callback, FeatureManager.Feature feature) {
    this.a = callback;
    this.b = feature;
  }
}
