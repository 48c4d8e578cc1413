// Stand-in for CameraX's SurfaceProcessorNode: only what this project calls. Its shrunk static task
// counts the runs it gets.
package androidx.camera.core.processing;

public class SurfaceProcessorNode {
  public int cRuns;

  public static void c(SurfaceProcessorNode node) {
    node.cRuns++;
  }
}
