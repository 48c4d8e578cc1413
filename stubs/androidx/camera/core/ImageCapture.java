// Stand-in for CameraX's ImageCapture: only what this project calls. Its shrunk static image task
// keeps the reader it was last given.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class ImageCapture {
  public static ImageReaderProxy bGiven;

  public static void b(ImageReaderProxy reader) {
    bGiven = reader;
  }
}
