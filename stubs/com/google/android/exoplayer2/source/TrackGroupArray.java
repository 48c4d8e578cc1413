// Stand-in for ExoPlayer 2's TrackGroupArray: only what this project calls (the groups it holds).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Bundleable;

public final class TrackGroupArray implements Bundleable {
  public final TrackGroup[] groups;

  public TrackGroupArray(TrackGroup... groups) {
    this.groups = groups;
  }
}
