// Stand-in for Firebase Auth's TotpMultiFactorInfo: only what this project calls.
package com.google.firebase.auth;

public class TotpMultiFactorInfo extends MultiFactorInfo {
  public TotpMultiFactorInfo(String uid) {
    super(uid);
  }
}
