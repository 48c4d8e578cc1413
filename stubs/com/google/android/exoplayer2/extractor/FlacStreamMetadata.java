// Stand-in for ExoPlayer 2's FlacStreamMetadata: only what this project calls.
package com.google.android.exoplayer2.extractor;

public final class FlacStreamMetadata {
  public final int sampleRate;
  public final long totalSamples;

  public FlacStreamMetadata(int sampleRate, long totalSamples) {
    this.sampleRate = sampleRate;
    this.totalSamples = totalSamples;
  }
}
