// Stand-in for UXCam's shrunk ib: holds only what this project calls (f: a start time).
package com.uxcam.internals;

public class ib {
  public float f;
}
