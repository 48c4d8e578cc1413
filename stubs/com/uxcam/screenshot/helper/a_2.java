// Stand-in for UXCam's a_2 (the continuation after web view occlusion): only what this project calls.
// It keeps what it was made with; a() counts its runs.
package com.uxcam.screenshot.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import java.util.ArrayList;

public class a_2 {
  public int aRuns;
  public Object[] made;

  public a_2() {
  }

  public a_2(ScreenShotHelperImpl helper, Activity activity, ArrayList<?> viewRootDataList, Bitmap bitmap,
      ScreenshotScalingFactor scalingFactor, String screenName, OnScreenshotTakenCallback callback, boolean captureFlag) {
    made = new Object[] {helper, activity, viewRootDataList, bitmap, scalingFactor, screenName, callback, captureFlag};
  }

  public void a() {
    aRuns++;
  }
}
