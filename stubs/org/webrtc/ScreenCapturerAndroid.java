// Stand-in for WebRTC's ScreenCapturerAndroid: only what this project calls. Its shrunk static task counts the runs it gets.
package org.webrtc;

public class ScreenCapturerAndroid {
  public int aRuns;

  public static void a(ScreenCapturerAndroid target) {
    target.aRuns++;
  }
}
