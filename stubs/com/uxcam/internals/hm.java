// Stand-in for UXCam's hm: only what this project calls. Its shrunk static a says whether recording runs.
package com.uxcam.internals;

public class hm {
  public static boolean a;
}
