// Stand-in for CameraX's DualSurfaceProcessorNode: holds only what this project calls. Its shrunk
// static task counts its runs.
package androidx.camera.core.processing.concurrent;

public class DualSurfaceProcessorNode {
  public int aRuns;

  public static void a(DualSurfaceProcessorNode node) {
    node.aRuns++;
  }
}
