// Stand-in for ExoPlayer 2's ThumbRating: only what this project calls (rated, up or down).
package com.google.android.exoplayer2;

public final class ThumbRating implements Bundleable {
  public final boolean rated;
  public final boolean isThumbsUp;

  public ThumbRating() {
    rated = false;
    isThumbsUp = false;
  }

  public ThumbRating(boolean isThumbsUp) {
    rated = true;
    this.isThumbsUp = isThumbsUp;
  }
}
