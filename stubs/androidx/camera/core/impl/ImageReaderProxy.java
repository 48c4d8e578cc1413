// Stand-in for CameraX's ImageReaderProxy: only what this project calls.
package androidx.camera.core.impl;

public interface ImageReaderProxy {
  interface OnImageAvailableListener {
    void onImageAvailable(ImageReaderProxy imageReader);
  }
}
