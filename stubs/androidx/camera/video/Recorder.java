// Stand-in for CameraX's Recorder: only what this project calls. Its shrunk static task keeps the
// transformation info it was last given.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;

public class Recorder {
  public SurfaceRequest.TransformationInfo mGiven;

  public static void m(Recorder recorder, SurfaceRequest.TransformationInfo info) {
    recorder.mGiven = info;
  }
}
