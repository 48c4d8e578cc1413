// Stand-in for media3's TrackGroupArray: only what this project reads (b: its groups, shrunk name).
package androidx.media3.exoplayer.source;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ImmutableList;

public final class TrackGroupArray {
  public final ImmutableList<TrackGroup> b;

  public TrackGroupArray(TrackGroup... trackGroups) {
    this.b = ImmutableList.copyOf(trackGroups);
  }
}
