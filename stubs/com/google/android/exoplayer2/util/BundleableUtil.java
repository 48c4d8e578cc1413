// Stand-in for ExoPlayer 2's BundleableUtil: only what this project calls. A list of bundles
// becomes the list of what the creator makes of each.
package com.google.android.exoplayer2.util;

import android.os.Bundle;
import com.google.android.exoplayer2.Bundleable;
import java.util.ArrayList;
import java.util.List;

public final class BundleableUtil {
  public static <T extends Bundleable> List<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles) {
    // Gives back a mutable ArrayList, while ExoPlayer returns an ImmutableList.
    List<T> out = new ArrayList<>();
    for (Bundle bundle : bundles) {
      out.add(creator.fromBundle(bundle));
    }
    return out;
  }
}
