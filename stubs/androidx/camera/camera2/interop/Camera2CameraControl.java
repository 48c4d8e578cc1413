// Stand-in for CameraX's Camera2CameraControl: only what this project calls. It keeps the
// completer of its pending options update.
package androidx.camera.camera2.interop;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class Camera2CameraControl {
  public CallbackToFutureAdapter.Completer<?> completer;

  /** Attaches the completer of the options update; the tag names it. */
  public static Object g(Camera2CameraControl control, CallbackToFutureAdapter.Completer<?> completer) {
    control.completer = completer;
    return "setCaptureRequestOptions";
  }

  public int dRuns;

  public static void d(Camera2CameraControl target) {
    target.dRuns++;
  }
}
