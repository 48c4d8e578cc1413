// Stand-in for CameraX's VideoCapture: holds only what this project calls. Its shrunk static task keeps
// the arguments it was given.
package androidx.camera.video;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.impl.VideoCaptureConfig;

public class VideoCapture {
  public Object[] gArgs;

  public static void g(VideoCapture capture, SurfaceEdge edge, CameraInternal camera, VideoCaptureConfig config, Timebase timebase) {
    capture.gArgs = new Object[] {edge, camera, config, timebase};
  }
}
