// Stand-in for the CameraX plugin's DeviceOrientationManager: only what this project calls. It
// answers the UI orientation it was last told.
package io.flutter.plugins.camerax;

public class DeviceOrientationManager {
  public Object uiOrientation;

  public Object getUIOrientation() {
    return uiOrientation;
  }
}
