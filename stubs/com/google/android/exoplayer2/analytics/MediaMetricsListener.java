// Stand-in for ExoPlayer 2's MediaMetricsListener: only what this project calls.
package com.google.android.exoplayer2.analytics;

public class MediaMetricsListener {
  /** Dropped video frames so far. */
  public int x;
  /** Played video frames so far. */
  public int y;
  /** The pending player error. */
  public com.google.android.exoplayer2.ExoPlaybackException n;
}
