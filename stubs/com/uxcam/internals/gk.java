// Stand-in for UXCam's shrunk gk (a merged holder): holds only what this project calls (b: an
// ExoPlayer 2 audio listener).
package com.uxcam.internals;

public class gk {
  public Object b;
}
