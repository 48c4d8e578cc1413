// Stand-in for UXCam's a_2: only what this project calls.
package com.uxcam.screenshot.helper;

public class a_2 {
  public int aRuns;

  public void a() {
    aRuns++;
  }
}
