// Stand-in for Firebase's TotpMultiFactorAssertion: only what this project calls. It keeps its parts.
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzcd;

public class TotpMultiFactorAssertion {
  public final String oneTimePassword;
  public final zzcd secret;
  public final String enrollmentId;

  public TotpMultiFactorAssertion(String oneTimePassword, zzcd secret, String enrollmentId) {
    this.oneTimePassword = oneTimePassword;
    this.secret = secret;
    this.enrollmentId = enrollmentId;
  }
}
