// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: only what this project calls.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
  public int networkType;

  /** Takes the network type the observer reported. */
  public static void a(DefaultBandwidthMeter meter, int networkType) {
    meter.networkType = networkType;
  }
}
