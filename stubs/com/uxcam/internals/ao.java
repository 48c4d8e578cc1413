// Stand-in for UXCam's ao: only what this project calls. The session timer: its shrunk fields keep the
// foreground start (b) and the time in the foreground (c.b_2).
package com.uxcam.internals;

public class ao {
  /** When the app came to the foreground (ms). */
  public long b;
  public final Times c = new Times();

  public static final class Times {
    /** Time in the foreground (ms). */
    public long b_2;
  }
}
