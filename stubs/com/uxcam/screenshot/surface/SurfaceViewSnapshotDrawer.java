// Stand-in for UXCam's SurfaceViewSnapshotDrawer: only what this project calls. a() is the drawer's
// fallback when a pixel copy fails; it counts its calls.
package com.uxcam.screenshot.surface;

public class SurfaceViewSnapshotDrawer {
  public static class DefaultPixelCopySurfaceViewDrawerImpl {
    public int fallbackDraws;

    public void a() {
      fallbackDraws++;
    }
  }
}
