// Stand-in for FlutterFire auth's FlutterFirebaseMultiFactor: only what this project calls. It keeps
// the multi-factor of each app's signed-in user by app name.
package io.flutter.plugins.firebase.auth;

import com.google.firebase.auth.internal.zzaj;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import java.util.HashMap;
import java.util.Map;

public class FlutterFirebaseMultiFactor {
  /** The multi-factor assertions by id. */
  public static final Map<String, Object> d = new HashMap<>();

  public static final Map<String, zzaj> signedIn = new HashMap<>();

  public static zzaj getAppMultiFactor(GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp app) throws FirebaseNoSignedInUserException {
    // This looks only in signedIn; the plugin checks the app's current FirebaseAuth user instead.
    zzaj multiFactor = signedIn.get(app.appName);
    if (multiFactor == null) {
      throw new FirebaseNoSignedInUserException("No user is signed in to " + app.appName);
    }
    return multiFactor;
  }
}
