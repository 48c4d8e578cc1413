// Stand-in for CameraX's SurfaceRequest: only what this project calls. It keeps whether it was told
// that no surface will come; a(listener, info) hands the transformation info to the listener.
package androidx.camera.core;

import android.view.Surface;
import androidx.core.util.Consumer;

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

  public int dRuns;
  public static Consumer<Result> eConsumer;
  public static Surface eSurface;

  public static void d(SurfaceRequest request) {
    request.dRuns++;
  }

  public static void e(Consumer<Result> consumer, Surface surface) {
    eConsumer = consumer;
    eSurface = surface;
  }

  public static final class Result {
  }
}
