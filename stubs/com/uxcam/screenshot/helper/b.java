// Stand-in for UXCam's shrunk screenshot callback `b`: holds only what this project calls.
package com.uxcam.screenshot.helper;

public interface b {
  void a();
}
