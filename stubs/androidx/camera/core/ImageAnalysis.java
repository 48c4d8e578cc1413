// Stand-in for CameraX's ImageAnalysis: holds only what this project calls. Its shrunk static task closes
// the two readers it is handed.
package androidx.camera.core;

public class ImageAnalysis {
  public static void b(SafeCloseImageReaderProxy first, SafeCloseImageReaderProxy second) {
    first.safeClose();
    second.safeClose();
  }
}
