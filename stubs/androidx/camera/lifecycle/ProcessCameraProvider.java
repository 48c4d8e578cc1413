// Stand-in for CameraX's ProcessCameraProvider: only what this project calls. Its shrunk static
// initialization task keeps the CameraX and completer it is given and returns the provider as the tag.
package androidx.camera.lifecycle;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class ProcessCameraProvider {
  public CameraX cameraX;
  public CallbackToFutureAdapter.Completer<?> completer;

  public static Object c(ProcessCameraProvider provider, CameraX cameraX, CallbackToFutureAdapter.Completer<?> completer) {
    provider.cameraX = cameraX;
    provider.completer = completer;
    return provider;
  }

  public int bRuns;

  public static void b(ProcessCameraProvider provider) {
    provider.bRuns++;
  }
}
