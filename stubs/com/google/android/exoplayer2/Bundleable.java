// Stand-in for ExoPlayer 2's Bundleable: only what this project calls.
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface Bundleable {
  interface Creator<T extends Bundleable> {
    T fromBundle(Bundle bundle);
  }
}
