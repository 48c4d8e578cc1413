// Stand-in for UXCam's ScreenShotBitmapUtil: holds only what this project calls (c, d: the screenshot
// width and height).
package com.uxcam.screenshot.utils;

public class ScreenShotBitmapUtil {
  private static final ScreenShotBitmapUtil instance = new ScreenShotBitmapUtil();
  public int c;
  public int d;

  public static ScreenShotBitmapUtil getInstance() {
    return instance;
  }
}
