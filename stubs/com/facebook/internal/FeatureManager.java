// Stand-in for Facebook's FeatureManager: holds only what this project calls.
package com.facebook.internal;

public final class FeatureManager {
  public interface Callback {
    void onCompleted(boolean enabled);
  }
}
