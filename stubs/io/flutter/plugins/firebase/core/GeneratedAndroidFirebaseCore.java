// Stand-in for FlutterFire core's pigeon classes: only what this project calls.
package io.flutter.plugins.firebase.core;

public class GeneratedAndroidFirebaseCore {
  public static final class PigeonFirebaseOptions {
    public String a; // apiKey
    public String b; // appId
    public String c; // messagingSenderId
    public String d; // projectId
    public String e; // authDomain
    public String f; // databaseURL
    public String g; // storageBucket
    public String i; // trackingId
  }

  public static final class PigeonInitializeResponse {
    public final String name;
    public final Object options;

    public PigeonInitializeResponse(String name, Object options) {
      this.name = name;
      this.options = options;
    }
  }

  public interface Result<T> {
    void success(T result);

    void error(Throwable error);
  }
}
