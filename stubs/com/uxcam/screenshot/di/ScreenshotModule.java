// Stand-in for UXCam's ScreenshotModule: holds only what this project calls (shrunk names: s the shared
// module, j its state holder).
package com.uxcam.screenshot.di;

import com.uxcam.screenshot.state.ScreenshotStateHolderImpl;

public class ScreenshotModule {
  public static ScreenshotModule s;

  public final ScreenshotStateHolderImpl j = new ScreenshotStateHolderImpl();
}
