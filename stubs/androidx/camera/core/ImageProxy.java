// Stand-in for CameraX's ImageProxy: only what this project calls.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
  @Override
  void close();
}
