// Stand-in for UXCam's bt: only what this project calls. The bitmap tracker: its shrunk fields keep the
// instance (K) and the screenshot module (a).
package com.uxcam.internals;

import com.uxcam.screenaction.di.ScreenActionModule;
import com.uxcam.screenshot.di.ScreenshotModule;

public class bt {
  public static bt K;
  public final ScreenshotModule a;
  public final ScreenActionModule b;

  public bt(ScreenshotModule screenshotModule, ScreenActionModule screenActionModule) {
    this.a = screenshotModule;
    this.b = screenActionModule;
  }

  /** Shrunk: the session timing it keeps. */
  public final ib timing = new ib();

  public ib l() {
    return timing;
  }
}
