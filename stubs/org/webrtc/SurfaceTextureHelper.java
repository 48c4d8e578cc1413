// Stand-in for WebRTC's SurfaceTextureHelper: holds only what this project calls. Its shrunk static
// tasks count their runs.
package org.webrtc;

public class SurfaceTextureHelper {
  public int bRuns;
  public int cRuns;

  public static void b(SurfaceTextureHelper helper) {
    helper.bRuns++;
  }

  public static void c(SurfaceTextureHelper helper) {
    helper.cRuns++;
  }
}
