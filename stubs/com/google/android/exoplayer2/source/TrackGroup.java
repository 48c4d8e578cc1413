// Stand-in for ExoPlayer 2's TrackGroup: only what this project calls (f: its creator, which keeps
// the bundle's id).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;

public final class TrackGroup implements Bundleable {
  /**
   * Only the id is read, and the formats stay empty; ExoPlayer's creator also restores the
   * formats.
   */
  public static final Bundleable.Creator<TrackGroup> f = bundle -> new TrackGroup(bundle.getString("1", ""));

  public final String id;

  public final Format[] formats;

  public TrackGroup(String id) {
    this(id, new Format[0]);
  }

  public TrackGroup(String id, Format... formats) {
    this.id = id;
    this.formats = formats;
  }
}
