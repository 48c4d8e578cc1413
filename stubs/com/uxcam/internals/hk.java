// Stand-in for UXCam's shrunk hk: only what this project calls. Its screenshot handler keeps the
// last bitmap it got.
package com.uxcam.internals;

import android.graphics.Bitmap;

public class hk {
  public static class ac {
    public Bitmap bitmap;

    public void b(Bitmap bitmap) {
      this.bitmap = bitmap;
    }
  }
}
