// Stand-in for firebase_core's FlutterFirebasePluginRegistry: only what this project calls.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FlutterFirebasePluginRegistry {
  /** Tells the registered plugins (none here) that the core was initialized again, then completes. */
  @SuppressWarnings("unchecked")
  public static void a(TaskCompletionSource<?> source) {
    ((TaskCompletionSource<Object>) source).setResult(null);
  }

  public static Task<Object> didReinitializeFirebaseCore() {
    TaskCompletionSource<Object> source = new TaskCompletionSource<>();
    FlutterFirebasePlugin.cachedThreadPool.execute(() -> a(source));
    return source.getTask();
  }
}
