// Stand-in for FlutterFire's auth plugin: only what this project calls. a(plugin, source) keeps the
// task source it is handed on the plugin.
package io.flutter.plugins.firebase.auth;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public class FlutterFirebaseAuthPlugin {
  public TaskCompletionSource<?> pendingTask;

  /** The auth of the named app (which must be initialized). */
  public static FirebaseAuth getAuthFromPigeon(GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp app) {
    return FirebaseAuth.getInstance(FirebaseApp.getInstance(app.appName));
  }

  /**
   * Unlike FlutterFire, this sets no tenant id or custom auth domain on the auth.
   */
  public static void a(FlutterFirebaseAuthPlugin plugin, TaskCompletionSource<?> source) {
    plugin.pendingTask = source;
  }
}
