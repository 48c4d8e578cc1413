// Stand-in for the camerax plugin's CameraPermissionsManager: only what this project calls (a: a
// request is pending).
package io.flutter.plugins.camerax;

public class CameraPermissionsManager {
  public boolean a;
}
