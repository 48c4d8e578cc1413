// Stand-in for ExoPlayer 2's StarRating: only what this project calls (rated or not, out of maxStars).
package com.google.android.exoplayer2;

public final class StarRating implements Bundleable {
  public final int maxStars;
  public final float starRating;

  public StarRating(int maxStars) {
    this(maxStars, -1f);
  }

  public StarRating(int maxStars, float starRating) {
    // No check that maxStars is positive, as ExoPlayer makes.
    this.maxStars = maxStars;
    this.starRating = starRating;
  }
}
