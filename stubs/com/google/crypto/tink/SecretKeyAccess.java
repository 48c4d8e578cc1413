// Stand-in for Tink's SecretKeyAccess: only what this project calls (a: the access token).
package com.google.crypto.tink;

public final class SecretKeyAccess {
  public static final SecretKeyAccess a = new SecretKeyAccess();

  private SecretKeyAccess() {}
}
