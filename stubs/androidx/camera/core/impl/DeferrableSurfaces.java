// Stand-in for CameraX's DeferrableSurfaces: only what this project calls. Its shrunk static task keeps the
// future it was last given.
package androidx.camera.core.impl;

import com.google.common.util.concurrent.ListenableFuture;

public class DeferrableSurfaces {
  public static ListenableFuture<?> bGiven;

  public static void b(ListenableFuture<?> future) {
    bGiven = future;
  }
}
