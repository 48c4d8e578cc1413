// Stand-in for CameraX's DefaultSurfaceProcessor: holds only what this project calls. The shrunk static
// m runs the first task it is handed (its work step), then the second (its completion step).
package androidx.camera.core.processing;

public class DefaultSurfaceProcessor {
  public static void m(DefaultSurfaceProcessor processor, Runnable work, Runnable done) {
    work.run();
    done.run();
  }
}
