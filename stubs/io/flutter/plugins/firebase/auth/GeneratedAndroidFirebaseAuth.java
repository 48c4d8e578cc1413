// Stand-in for FlutterFire auth's pigeon classes: only what this project calls.
package io.flutter.plugins.firebase.auth;

import java.util.ArrayList;

public class GeneratedAndroidFirebaseAuth {
  public static final class AuthPigeonFirebaseApp {
    public final String appName;

    public AuthPigeonFirebaseApp(String appName) {
      this.appName = appName;
    }
  }

  // a: app verification disabled for testing, c: phone number, d: SMS code, e: force reCAPTCHA flow (shrunk names).
  public static final class PigeonFirebaseAuthSettings {
    public Boolean a;
    public String c;
    public String d;
    public Boolean e;
  }

  public interface MultiFactorTotpHostApi {
  }

  /** The error reply for a failed call: class name, text, stack. */
  public static ArrayList<Object> wrapError(Throwable e) {
    // Unlike the plugin, this ignores a FlutterError's own code and details.
    ArrayList<Object> error = new ArrayList<>();
    error.add(e.getClass().getSimpleName());
    error.add(e.toString());
    error.add(android.util.Log.getStackTraceString(e));
    return error;
  }
}
