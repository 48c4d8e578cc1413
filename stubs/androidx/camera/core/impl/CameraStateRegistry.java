// Stand-in for CameraX's CameraStateRegistry: only what this project calls.
package androidx.camera.core.impl;

public class CameraStateRegistry {
  public interface OnConfigureAvailableListener {
    void onConfigureAvailable();
  }

  public interface OnOpenAvailableListener {
    void onOpenAvailable();
  }
}
