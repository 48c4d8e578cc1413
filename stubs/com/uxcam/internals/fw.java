// Stand-in for UXCam's screen frame (shrunk name fw): only what this project reads (a: its index, b: its image).
package com.uxcam.internals;

public class fw {
  public final int a;
  public final Object b;

  public fw(int index, Object image) {
    this.a = index;
    this.b = image;
  }

  public fw(Object image, int index) {
    this(index, image);
  }
}
