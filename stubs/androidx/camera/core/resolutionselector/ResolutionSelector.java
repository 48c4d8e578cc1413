// Stand-in for CameraX's ResolutionSelector: only what this project calls. It keeps what its
// builder was given.
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
  public final AspectRatioStrategy aspectRatioStrategy;
  public final ResolutionStrategy resolutionStrategy;
  public final ResolutionFilter resolutionFilter;

  ResolutionSelector(Builder builder) {
    this.aspectRatioStrategy = builder.aspectRatioStrategy;
    this.resolutionStrategy = builder.resolutionStrategy;
    this.resolutionFilter = builder.resolutionFilter;
  }

  public static final class Builder {
    /**
     * Starts null, while the library's builder defaults it to RATIO_4_3_FALLBACK_AUTO_STRATEGY.
     */
    AspectRatioStrategy aspectRatioStrategy;
    ResolutionStrategy resolutionStrategy;
    ResolutionFilter resolutionFilter;

    public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
      aspectRatioStrategy = strategy;
      return this;
    }

    public Builder setResolutionStrategy(ResolutionStrategy strategy) {
      resolutionStrategy = strategy;
      return this;
    }

    public Builder setResolutionFilter(ResolutionFilter filter) {
      resolutionFilter = filter;
      return this;
    }

    public ResolutionSelector build() {
      return new ResolutionSelector(this);
    }
  }
}
