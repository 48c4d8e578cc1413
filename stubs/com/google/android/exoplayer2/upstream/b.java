// Stand-in for ExoPlayer 2's b: only what this project calls. A shrunk holder of the bandwidth meter that
// listens for network type changes.
package com.google.android.exoplayer2.upstream;

public final class b {
  public final DefaultBandwidthMeter a;

  public b(DefaultBandwidthMeter meter) {
    this.a = meter;
  }
}
