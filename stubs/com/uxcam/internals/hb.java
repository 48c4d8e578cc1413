// Stand-in for UXCam's hb: only what this project calls. Its shrunk static B says whether screen actions are
// tracked.
package com.uxcam.internals;

public class hb {
  public static boolean B;
}
