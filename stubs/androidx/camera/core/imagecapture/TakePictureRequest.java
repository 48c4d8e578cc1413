// Stand-in for CameraX's TakePictureRequest: holds only what this project calls. Its shrunk static task
// keeps the error it is given.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;

public class TakePictureRequest {
  public ImageCaptureException error;

  public static void a(TakePictureRequest request, ImageCaptureException error) {
    request.error = error;
  }
}
