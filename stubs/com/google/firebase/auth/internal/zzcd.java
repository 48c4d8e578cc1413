// Stand-in for Firebase Auth's shrunk zzcd (a TOTP secret): only what this project calls (g: its auth).
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseAuth;

public class zzcd {
  public final FirebaseAuth g;

  public zzcd(FirebaseAuth auth) {
    this.g = auth;
  }

  /** The otpauth URL of the secret for the account and issuer. */
  public String generateQrCodeUrl(String accountName, String issuer) {
    // No secret, algorithm or digits parameters, unlike Firebase's URL.
    return "otpauth://totp/" + issuer + ":" + accountName + "?issuer=" + issuer;
  }
}
