// Stand-in for CameraX's Futures: only what this project calls. Its shrunk static task keeps the
// future and completer it was last given, and returns the future as the tag.
package androidx.camera.core.impl.utils.futures;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import java.util.concurrent.ScheduledFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

public final class Futures {
  public static ListenableFuture<?> cFuture;
  public static CallbackToFutureAdapter.Completer<?> cCompleter;

  public static Object c(ListenableFuture<?> future, CallbackToFutureAdapter.Completer<?> completer) {
    cFuture = future;
    cCompleter = completer;
    return future;
  }

  public static Completer<?> gGiven;
  public static ScheduledFuture<?> iGiven;
  public static ScheduledFuture<?> bGiven;

  public static void g(Completer<?> completer) {
    gGiven = completer;
  }

  public static void i(ScheduledFuture<?> future) {
    iGiven = future;
  }

  public static void b(ScheduledFuture<?> future) {
    bGiven = future;
  }
}
