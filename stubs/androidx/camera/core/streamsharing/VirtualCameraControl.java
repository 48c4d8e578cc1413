// Stand-in for CameraX's VirtualCameraControl: only what this project calls. Its shrunk static task keeps the
// pipeline it was given and answers with the future it was given.
package androidx.camera.core.streamsharing;

import androidx.camera.core.imagecapture.CameraCapturePipeline;

import com.google.common.util.concurrent.ListenableFuture;

public class VirtualCameraControl {
  public static CameraCapturePipeline cGiven;

  public static ListenableFuture<?> c(ListenableFuture<?> future, CameraCapturePipeline pipeline) {
    cGiven = pipeline;
    return future;
  }
}
