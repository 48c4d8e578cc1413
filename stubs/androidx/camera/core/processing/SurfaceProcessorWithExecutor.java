// Stand-in for CameraX's SurfaceProcessorWithExecutor: only what this project calls. Its shrunk static tasks
// keep what they were last given.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

public class SurfaceProcessorWithExecutor {
  public SurfaceOutput aOutput;
  public SurfaceRequest bRequest;

  public static void a(SurfaceProcessorWithExecutor processor, SurfaceOutput output) {
    processor.aOutput = output;
  }

  public static void b(SurfaceProcessorWithExecutor processor, SurfaceRequest request) {
    processor.bRequest = request;
  }
}
