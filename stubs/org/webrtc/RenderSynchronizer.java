// Stand-in for WebRTC's RenderSynchronizer: only what this project calls. Its shrunk static tasks count the
// runs each target gets.
package org.webrtc;

public class RenderSynchronizer {
  public int aRuns;

  public static void a(RenderSynchronizer target) {
    target.aRuns++;
  }

  public int cRuns;

  public static void c(RenderSynchronizer target) {
    target.cRuns++;
  }
}
