// Stand-in for Tink's AesGcmKey: only what this project calls. Its builder's shrunk fields are
// a: parameters, b: key bytes, c: id requirement.
package com.google.crypto.tink.aead;

import com.google.crypto.tink.Key;
import com.uxcam.internals.du;

public final class AesGcmKey extends Key {
  public final AesGcmParameters parameters;
  public final du keyBytes;
  public final Integer idRequirement;

  private AesGcmKey(AesGcmParameters parameters, du keyBytes, Integer idRequirement) {
    this.parameters = parameters;
    this.keyBytes = keyBytes;
    this.idRequirement = idRequirement;
  }

  public static final class Builder {
    public AesGcmParameters a;
    public du b;
    public Integer c;

    public AesGcmKey build() {
      // Unchecked here; Tink's build throws GeneralSecurityException on missing or mismatched
      // parts.
      return new AesGcmKey(a, b, c);
    }
  }
}
