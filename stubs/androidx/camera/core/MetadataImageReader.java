// Stand-in for CameraX's MetadataImageReader: holds only what this project calls. Its shrunk static task
// tells the listener it is handed that the reader has an image.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class MetadataImageReader implements ImageReaderProxy {
  public static void a(MetadataImageReader reader, ImageReaderProxy.OnImageAvailableListener listener) {
    listener.onImageAvailable(reader);
  }
}
