// Stand-in for CameraX's NoMetadataImageReader: only what this project calls. Its shrunk static task
// hands this reader to the listener it is given.
package androidx.camera.core.imagecapture;

import androidx.camera.core.impl.ImageReaderProxy;

public class NoMetadataImageReader implements ImageReaderProxy {
  public static void a(NoMetadataImageReader reader, ImageReaderProxy.OnImageAvailableListener listener, ImageReaderProxy imageReader) {
    listener.onImageAvailable(reader);
  }
}
