// Stand-in for ExoPlayer 2's DecoderCounters: only what this project calls.
package com.google.android.exoplayer2.decoder;

public class DecoderCounters {
  /** Rendered output buffers. */
  public int e;
  /** Dropped output buffers. */
  public int g;
}
