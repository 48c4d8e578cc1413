// Stand-in for FlutterFire's auth plugin: only what this project calls.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public class FlutterFirebaseAuthPlugin {
  /** The auth of the named app (which must be initialized). */
  public static FirebaseAuth getAuthFromPigeon(GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp app) {
    return FirebaseAuth.getInstance(FirebaseApp.getInstance(app.appName));
  }
}
