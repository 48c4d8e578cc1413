// Stand-in for the camerax plugin's CameraPermissionsError (a value type here): only what this project calls.
package io.flutter.plugins.camerax;

public class CameraPermissionsError {
}
