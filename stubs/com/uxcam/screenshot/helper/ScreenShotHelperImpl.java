// Stand-in for UXCam's ScreenShotHelperImpl: only what this project calls. a: its state holder (n: the
// web view in sight); h: the occlusion continuation holder; j: the occlusion settings per screen.
// a(...) passes a screenshot on: it keeps the call and hands the bitmap to the callback.
package com.uxcam.screenshot.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import com.google.crypto.tink.BinaryKeysetReader;
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields;
import com.uxcam.screenshot.state.ScreenshotStateHolderImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenShotHelperImpl {
  public final ScreenshotStateHolderImpl a = new ScreenshotStateHolderImpl();
  public final BinaryKeysetReader h = new BinaryKeysetReader(null);
  public final Settings j = new Settings();
  public final List<Object[]> passedOn = new ArrayList<>();

  public static class Settings {
    public final Map<String, UXCamOccludeAllTextFields> occludeAllTextFields = new HashMap<>();

    public UXCamOccludeAllTextFields getOccludeAllTextFields(String screenName) {
      return occludeAllTextFields.get(screenName);
    }
  }

  public void a(Activity activity, Bitmap bitmap, OnScreenshotTakenCallback callback, ScreenshotScalingFactor scalingFactor,
      String screenName, ArrayList<?> viewRootDataList, boolean captureFlag) {
    passedOn.add(new Object[] {activity, bitmap, scalingFactor, screenName, viewRootDataList, captureFlag});
    if (callback != null) callback.onScreenshotTaken(bitmap);
  }
}
