// Stand-in for Firebase Auth's MultiFactorInfo: only what this project calls (its uid).
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
  public final String uid;

  protected MultiFactorInfo(String uid) {
    this.uid = uid;
  }
}
