// Stand-in for ExoPlayer 2's ColorInfo: only what this project calls. It keeps what it is given.
package com.google.android.exoplayer2.video;

public final class ColorInfo {
  public final int colorSpace;
  public final int colorRange;
  public final int colorTransfer;
  public final byte[] hdrStaticInfo;

  public ColorInfo(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo) {
    this.colorSpace = colorSpace;
    this.colorRange = colorRange;
    this.colorTransfer = colorTransfer;
    this.hdrStaticInfo = hdrStaticInfo;
  }
}
