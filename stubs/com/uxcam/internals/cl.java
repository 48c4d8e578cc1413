// Stand-in for UXCam's shrunk cl (a listener of background rendering): holds only what this project calls
// (a: finished, b: failed).
package com.uxcam.internals;

public interface cl {
  void a();

  void b();
}
