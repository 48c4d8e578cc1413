// Stand-in for CameraX's SurfaceEdge: holds only what this project calls (its type).
package androidx.camera.core.processing;

public class SurfaceEdge {

  public int aRuns;

  public static void a(SurfaceEdge target) {
    target.aRuns++;
  }

  public int bRuns;

  public static void b(SurfaceEdge target) {
    target.bRuns++;
  }
}
