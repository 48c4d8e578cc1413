// Stand-in for CameraX's ResolutionStrategy: only what this project calls (a bound size and a
// fallback rule).
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionStrategy {
  public static final ResolutionStrategy HIGHEST_AVAILABLE_STRATEGY = new ResolutionStrategy(null, 0);

  public final Size boundSize;
  public final int fallbackRule;

  public ResolutionStrategy(Size boundSize, int fallbackRule) {
    this.boundSize = boundSize;
    this.fallbackRule = fallbackRule;
  }
}
