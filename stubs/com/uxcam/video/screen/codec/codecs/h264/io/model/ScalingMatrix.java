// Stand-in for the shrinker's merged holder type kept under UXCam's ScalingMatrix name: holds only what
// this project calls (b: the ExoPlayer 2 video listener it hands events to).
package com.uxcam.video.screen.codec.codecs.h264.io.model;

public class ScalingMatrix {
  public Object b;
}
