// Stand-in for Tink's AesGcmSivKey: only what this project calls. Its builder's shrunk fields are
// a: parameters, b: key bytes, c: id requirement.
package com.google.crypto.tink.aead;

import com.google.crypto.tink.Key;
import com.uxcam.internals.du;

public final class AesGcmSivKey extends Key {
  public final AesGcmSivParameters parameters;
  public final du keyBytes;
  public final Integer idRequirement;

  private AesGcmSivKey(AesGcmSivParameters parameters, du keyBytes, Integer idRequirement) {
    this.parameters = parameters;
    this.keyBytes = keyBytes;
    this.idRequirement = idRequirement;
  }

  public static final class Builder {
    public AesGcmSivParameters a;
    public du b;
    public Integer c;

    public AesGcmSivKey build() {
      // Unchecked here; Tink's build throws GeneralSecurityException on missing or mismatched
      // parts.
      return new AesGcmSivKey(a, b, c);
    }
  }
}
