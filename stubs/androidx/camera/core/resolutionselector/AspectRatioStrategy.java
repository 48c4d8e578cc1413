// Stand-in for CameraX's AspectRatioStrategy: only what this project calls (one preset).
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
  /**
   * Bare instances with no ratio or fallback rule, unlike the library's presets.
   */
  public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy();

  public static final AspectRatioStrategy RATIO_16_9_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy();
}
