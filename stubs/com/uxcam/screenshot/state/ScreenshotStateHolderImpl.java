// Stand-in for UXCam's ScreenshotStateHolderImpl: holds only what this project calls (shrunk fields: i
// the map, h the map's view; e, o flags).
package com.uxcam.screenshot.state;

import android.view.View;
import com.google.android.gms.maps.GoogleMap;
import java.lang.ref.WeakReference;

public class ScreenshotStateHolderImpl {
  public GoogleMap i;
  public WeakReference<View> h;
  /** The web view in sight, if any (shrunk name). */
  public java.lang.ref.Reference<?> n;

  /** Whether bitmaps are taken. */
  public boolean e;
  /** Screenshots counted. */
  public int a;
  /** Shrunk flag: a pending frame. */
  public boolean o;
}
