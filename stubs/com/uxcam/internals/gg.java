// Stand-in for UXCam's screen video handler (shrunk name gg): only what this project calls. a() is the current
// handler (none until one is set); h its encoder's handler object, f the frames still pending; a(go) keeps the
// handler it is handed when encoding finishes; j a pending delay in ms, g whether recording stopped.
package com.uxcam.internals;

import com.uxcam.screenshot.helper.ScreenShotHelperImpl;

public class gg {
  public static gg instance;
  public static Object h;
  public static FrameQueue f;

  /** The frames still pending; a(frame) queues one. */
  public static class FrameQueue extends java.util.ArrayList<Object> {
    public void a(Object frame) {
      add(frame);
    }
  }
  public static long j;
  public static boolean g;
  public go finished;

  public static gg a() {
    return instance;
  }

  public void a(go handler) {
    finished = handler;
  }

  public static boolean m;
  public static gg k;
  public static ScreenShotHelperImpl aGiven;

  /** Takes a screenshot with the helper (kept here). */
  public static void a(ScreenShotHelperImpl helper) {
    aGiven = helper;
  }
}
