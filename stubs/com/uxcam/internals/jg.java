// Stand-in for UXCam's shrunk jg (a merged holder): holds only what this project calls (c: a media3
// video listener).
package com.uxcam.internals;

public class jg {
  public Object c;
}
