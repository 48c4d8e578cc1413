// Stand-in for UXCam's hb: only what this project calls. Its shrunk static B says whether screen actions are
// tracked; a is a static the project reads.
package com.uxcam.internals;

public class hb {
  public static boolean B;
  public static Object a;
}
