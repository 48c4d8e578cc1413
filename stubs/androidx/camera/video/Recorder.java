// Stand-in for CameraX's Recorder: only what this project calls. Its shrunk static task keeps the
// transformation info it was last given; its builder's shrunk static task gives the video spec builder
// the quality selector.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public class Recorder {
  public SurfaceRequest.TransformationInfo mGiven;

  public static void m(Recorder recorder, SurfaceRequest.TransformationInfo info) {
    recorder.mGiven = info;
  }

  public static final class Builder {
    public static void a(QualitySelector qualitySelector, VideoSpec.Builder builder) {
      builder.qualitySelector = qualitySelector;
    }
  }
}
