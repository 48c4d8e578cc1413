// Stand-in for CameraX's DualSurfaceProcessor: only what this project calls. The shrunk static b()
// counts its calls.
package androidx.camera.core.processing.concurrent;

public final class DualSurfaceProcessor {
  public static int calls;

  public static void b() {
    calls++;
  }

  public int dRuns;

  public static void d(DualSurfaceProcessor processor) {
    processor.dRuns++;
  }

  // Shrunk static: runs the first task it is handed, then the second.
  public static void a(DualSurfaceProcessor processor, Runnable first, Runnable second) {
    first.run();
    second.run();
  }
}
