// Stand-in for UXCam's logger (shrunk name ho): only what this project calls. c is the shared logger, a(tag)
// the logger for a tag.
package com.uxcam.internals;

public class ho {
  public static final ho c = new ho();

  public static ho a(String tag) {
    return c;
  }
}
