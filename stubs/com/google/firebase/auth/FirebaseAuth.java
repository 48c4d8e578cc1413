// Stand-in for Firebase's FirebaseAuth: only what this project calls. One auth per app.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
  private static final Map<FirebaseApp, FirebaseAuth> instances = new HashMap<>();

  public final FirebaseApp a;
  /** The lock of the language code. */
  public final Object h = new Object();
  /** The language code. */
  public String i;

  /** The settings for testing. */
  public final FirebaseAuthSettings g = new FirebaseAuthSettings();

  private FirebaseAuth(FirebaseApp app) {
    this.a = app;
  }

  public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
    return instances.computeIfAbsent(app, FirebaseAuth::new);
  }

  public String getLanguageCode() {
    synchronized (h) {
      return i;
    }
  }

  /** The signed-in user (shrunk name); none until set. */
  public Object f;
}
