// Stand-in for CameraX's CameraSelector: only what this project calls.
package androidx.camera.core;

public final class CameraSelector {
  /**
   * Has no lens-facing filter, unlike the library's, which picks a back-facing camera.
   */
  public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
