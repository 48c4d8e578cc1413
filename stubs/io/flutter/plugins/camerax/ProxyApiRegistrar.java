// Stand-in for the camerax plugin's ProxyApiRegistrar: only what this project calls.
package io.flutter.plugins.camerax;

import android.util.Log;

public class ProxyApiRegistrar {
  /** The instance manager shared by the proxy APIs. */
  public final CameraXLibraryPigeonInstanceManager c = new CameraXLibraryPigeonInstanceManager();
  public androidx.lifecycle.LifecycleOwner lifecycleOwner;

  public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public static class FlutterMethodRunnable {
    /** Reports a failed call of a Dart method. */
    public static void onFailure(String methodName, Throwable throwable) {
      Log.e("ProxyApiRegistrar", methodName, throwable);
    }
  }
}
