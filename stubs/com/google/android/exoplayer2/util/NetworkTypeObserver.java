// Stand-in for ExoPlayer 2's NetworkTypeObserver: only what this project calls. It reports the network type
// it was made with.
package com.google.android.exoplayer2.util;

public class NetworkTypeObserver {
  private final int networkType;

  public NetworkTypeObserver(int networkType) {
    this.networkType = networkType;
  }

  /**
   * Never changes in this stub; ExoPlayer's observer follows connectivity broadcasts.
   */
  public int getNetworkType() {
    return networkType;
  }
}
