// Stand-in for Firebase auth's settings for testing: only what this project sets (a: phone number, b: SMS code,
// c: app verification disabled, d: force reCAPTCHA flow; shrunk names).
package com.google.firebase.auth;

public final class FirebaseAuthSettings {
  public String a;
  public String b;
  public boolean c;
  public boolean d;
}
