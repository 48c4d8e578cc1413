// Stand-in for ExoPlayer 2's AdPlaybackState: holds only what this project calls. An ad group made from
// a bundle keeps it.
package com.google.android.exoplayer2.source.ads;

import android.os.Bundle;
import com.google.android.exoplayer2.Bundleable;

public final class AdPlaybackState {
  public static final class AdGroup implements Bundleable {
    public final Bundle bundle;

    private AdGroup(Bundle bundle) {
      this.bundle = bundle;
    }

    // fromBundle (shrunk)
    public static AdGroup a(Bundle bundle) {
      return new AdGroup(bundle);
    }
  }
}
