// Stand-in for UXCam's shrunk gk (a merged holder): holds only what this project calls (b: an
// ExoPlayer 2 audio listener).
package com.uxcam.internals;

public class gk {
  public Object b;
// Stand-in for UXCam's gk: only what this project calls. A shrunk holder of a listener (b).
package com.uxcam.internals;

public final class gk {
  public final Object b;

  public gk(Object listener) {
    this.b = listener;
  }
}
