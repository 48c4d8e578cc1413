// Stand-in for Firebase Auth's shrunk zzaf (a user): only what this project calls (p: its enrolled
// factors).
package com.google.firebase.auth.internal;

public class zzaf {
  public zzbj p;
}
