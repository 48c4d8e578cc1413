// Stand-in for CameraX's ImageCaptureException: holds only what this project calls.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
  /**
   * The library's constructor also takes an error code and a cause.
   */
  public ImageCaptureException(String message) {
    super(message);
  }
}
