// Stand-in for UXCam's ScreenshotTakerImpl: holds only what this project calls (shrunk field f, the latch
// that waits for the screenshot).
package com.uxcam.screenshot.screenshotTaker;

import java.util.concurrent.CountDownLatch;

public class ScreenshotTakerImpl {
  public CountDownLatch f;
}
