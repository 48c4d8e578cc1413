// Stand-in for CameraX's SafeCloseImageReaderProxy: holds only what this project calls.
package androidx.camera.core;

public class SafeCloseImageReaderProxy {
  public boolean closed;

  public void safeClose() {
    closed = true;
  }
}
