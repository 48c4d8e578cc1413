// Stand-in for CameraX's DeferrableSurface: only what this project calls. Its shrunk static task keeps the
// completer it is given on the surface and answers with the surface.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class DeferrableSurface {
  public CallbackToFutureAdapter.Completer<?> bCompleter;

  public CallbackToFutureAdapter.Completer<?> aCompleter;

  public static Object a(DeferrableSurface surface, CallbackToFutureAdapter.Completer<?> completer) {
    surface.aCompleter = completer;
    return surface;
  }

  public static Object b(DeferrableSurface surface, CallbackToFutureAdapter.Completer<?> completer) {
    surface.bCompleter = completer;
    return surface;
  }

  public static String cName;
  public static DeferrableSurface cSurface;
  public boolean closed;
  public int useCount;

  public void close() {
    closed = true;
  }

  /**
   * Goes below zero freely, while the library throws IllegalStateException when decrementing a
   * zero use count.
   */
  public void decrementUseCount() {
    useCount--;
  }

  public static void c(String name, DeferrableSurface surface) {
    cName = name;
    cSurface = surface;
  }
}
