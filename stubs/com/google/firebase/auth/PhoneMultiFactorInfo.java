// Stand-in for Firebase Auth's PhoneMultiFactorInfo: only what this project calls.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
  public PhoneMultiFactorInfo(String uid) {
    super(uid);
  }
}
