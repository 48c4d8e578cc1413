// Stand-in for CameraX's SurfaceRequest: only what this project calls. It keeps whether it was told
// that no surface will come; a(listener, info) hands the transformation info to the listener.
package androidx.camera.core;

public class SurfaceRequest {
  public interface TransformationInfoListener {
    void onTransformationInfoUpdate(TransformationInfo transformationInfo);
  }

  public static class TransformationInfo {
  }

  public boolean willNotProvide;

  public boolean willNotProvideSurface() {
    boolean first = !willNotProvide;
    willNotProvide = true;
    return first;
  }

  public static void a(TransformationInfoListener listener, TransformationInfo info) {
    listener.onTransformationInfoUpdate(info);
  }
}
