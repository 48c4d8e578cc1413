// Stand-in for Firebase Auth's shrunk zzaf (a user): only what this project calls (p: its enrolled
// factors).
package com.google.firebase.auth.internal;

public class zzaf {
  public zzbj p;

  /** Its profile (shrunk name b; f: the email). */
  public Profile b = new Profile();

  public static class Profile {
    public String f;
  }
}
