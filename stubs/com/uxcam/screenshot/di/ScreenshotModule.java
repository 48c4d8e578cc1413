// Stand-in for UXCam's ScreenshotModule: holds only what this project calls (shrunk names: s the shared
// module, j its state holder).
package com.uxcam.screenshot.di;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

import com.uxcam.screenshot.state.ScreenshotStateHolderImpl;

public class ScreenshotModule {
  public static ScreenshotModule s;

  public final ScreenshotStateHolderImpl j = new ScreenshotStateHolderImpl();

  public final BitmapSource bitmapSource = new BitmapSource();

  /** The module's bitmaps: the latest one (b) and those added (a). */
  public static final class BitmapSource {
    public Bitmap b;
    public final List<Bitmap> a = new ArrayList<>();

    public void add(Bitmap bitmap) {
      a.add(bitmap);
    }
  }

  public static final class Companion {
    /** The shared module (s), made on first use. */
    public static ScreenshotModule getInstance() {
      if (s == null) s = new ScreenshotModule();
      return s;
    }
  }
}
