// Stand-in for CameraX's CameraX (a type here): only what this project calls.
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class CameraX {

  public static Completer<Void> bCompleter;
  public static CameraX bCameraX;

  public static void b(Completer<Void> completer, CameraX cameraX) {
    bCompleter = completer;
    bCameraX = cameraX;
  }
}
