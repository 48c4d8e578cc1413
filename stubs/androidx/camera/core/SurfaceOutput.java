// Stand-in for CameraX's SurfaceOutput: only what this project calls.
package androidx.camera.core;

public interface SurfaceOutput {
  void close();
}
