// Stand-in for CameraX's VideoCapture: holds only what this project calls. Its shrunk static task keeps
// the arguments it was given.
package androidx.camera.video;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.impl.VideoCaptureConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoCapture<T> {
  public static final List<List<Object>> calls = new ArrayList<>();
  public Object[] gArgs;

  public static void g(VideoCapture capture, SurfaceEdge edge, CameraInternal camera, VideoCaptureConfig config, Timebase timebase) {
    capture.gArgs = new Object[] {edge, camera, config, timebase};
  }

  public static void e(AtomicBoolean flag, SessionConfig.Builder builder, CameraCaptureCallback callback) {
    calls.add(Arrays.asList(flag, builder, callback));
  }

  public int dRuns;

  public static void d(VideoCapture<?> target) {
    target.dRuns++;
  }
}
