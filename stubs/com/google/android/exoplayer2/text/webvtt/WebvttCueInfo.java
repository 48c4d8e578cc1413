// Stand-in for ExoPlayer 2's WebvttCueInfo: only what this project reads (b: the start time in us).
package com.google.android.exoplayer2.text.webvtt;

public final class WebvttCueInfo {
  public final long b;

  public WebvttCueInfo(long b) {
    this.b = b;
  }
}
