// Stand-in for flutter-webrtc's FrameCapturer: only what this project calls. Its shrunk static tasks count
// the runs each target gets.
package com.cloudwebrtc.webrtc.record;

public class FrameCapturer {
  public int aRuns;

  public static void a(FrameCapturer target) {
    target.aRuns++;
  }
}
