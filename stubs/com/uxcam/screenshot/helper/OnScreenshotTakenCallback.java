// Stand-in for UXCam's OnScreenshotTakenCallback: only what this project calls.
package com.uxcam.screenshot.helper;

import android.graphics.Bitmap;

public interface OnScreenshotTakenCallback {
  void onScreenshotTaken(Bitmap bitmap);
}
