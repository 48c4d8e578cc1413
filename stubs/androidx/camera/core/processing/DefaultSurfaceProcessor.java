// Stand-in for CameraX's DefaultSurfaceProcessor: holds only what this project calls. The shrunk static
// m runs the first task it is handed (its work step), then the second (its completion step).
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

public class DefaultSurfaceProcessor {
  public static void m(DefaultSurfaceProcessor processor, Runnable work, Runnable done) {
    work.run();
    done.run();
  }

  public static Completer<?> kGiven;
  public SurfaceRequest lRequest;

  public static void k(Completer<?> completer) {
    kGiven = completer;
  }

  public static void l(DefaultSurfaceProcessor processor, SurfaceRequest request) {
    processor.lRequest = request;
  }
}
