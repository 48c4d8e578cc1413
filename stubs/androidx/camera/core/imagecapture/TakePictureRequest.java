// Stand-in for CameraX's TakePictureRequest: holds only what this project calls. Its shrunk static tasks
// keep the error or the bitmap they are given.
package androidx.camera.core.imagecapture;
import androidx.camera.core.ImageProxy;

import android.graphics.Bitmap;
import androidx.camera.core.ImageCaptureException;

public class TakePictureRequest {
  public ImageCaptureException error;
  public Bitmap bitmap;

  public static void a(TakePictureRequest request, ImageCaptureException error) {
    request.error = error;
  }

  public static void d(TakePictureRequest request, Bitmap bitmap) {
    request.bitmap = bitmap;
  }

  public ImageProxy cImage;

  public static void c(TakePictureRequest request, ImageProxy image) {
    request.cImage = image;
  }
}
