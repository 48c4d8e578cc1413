// Stand-in for ExoPlayer 2's Rating: only what this project calls. A rating read from a bundle keeps
// the bundle.
package com.google.android.exoplayer2;

import android.os.Bundle;

public class Rating implements Bundleable {
  /**
   * ExoPlayer builds the rating subclass the bundle names.
   */
  public static final Bundleable.Creator<Rating> CREATOR = Rating::new;

  public final Bundle bundle;

  Rating(Bundle bundle) {
    this.bundle = bundle;
  }
}
