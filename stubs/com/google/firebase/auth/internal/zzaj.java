// Stand-in for Firebase Auth's shrunk zzaj (a user's multi-factor): only what this project calls
// (a: the user).
package com.google.firebase.auth.internal;

public class zzaj {
  public final zzaf a;

  public zzaj(zzaf user) {
    this.a = user;
  }
}
