// Stand-in for CameraX's Recorder: only what this project calls. Its shrunk static task m keeps the
// transformation info it was last given, e and g keep the arguments they were handed in calls; its
// builder's shrunk static task gives the video spec builder the quality selector.
package androidx.camera.video;
import androidx.camera.video.internal.encoder.Encoder;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Recorder {
  public static final List<List<Object>> calls = new ArrayList<>();
  public SurfaceRequest.TransformationInfo mGiven;

  public static void m(Recorder recorder, SurfaceRequest.TransformationInfo info) {
    recorder.mGiven = info;
  }

  public static void e(Recorder recorder, SurfaceRequest request, Timebase timebase) {
    calls.add(Arrays.asList("e", recorder, request, timebase));
  }

  public static void g(Recorder recorder, VideoOutput.SourceState state) {
    calls.add(Arrays.asList("g", recorder, state));
  }

  public static final class Builder {
    public static void a(QualitySelector qualitySelector, VideoSpec.Builder builder) {
      builder.qualitySelector = qualitySelector;
    }
  }

  public static Encoder jGiven;

  public static void j(Encoder encoder) {
    jGiven = encoder;
  }
}
