// Stand-in for CameraX's Timebase: holds only what this project calls.
package androidx.camera.core.impl;

public enum Timebase {
  UPTIME
}
