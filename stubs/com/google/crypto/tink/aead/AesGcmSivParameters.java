// Stand-in for Tink's AesGcmSivParameters: only what this project calls (a key size and a variant;
// shrunk variants b, c, d).
package com.google.crypto.tink.aead;

public final class AesGcmSivParameters {
  public static final class Variant {
    public static final Variant b = new Variant();
    public static final Variant c = new Variant();
    public static final Variant d = new Variant();

    private Variant() {}
  }

  public final int keySizeBytes;
  public final Variant variant;

  /**
   * Unchecked, unlike Tink, which accepts only 16- or 32-byte keys.
   */
  public AesGcmSivParameters(int keySizeBytes, Variant variant) {
    this.keySizeBytes = keySizeBytes;
    this.variant = variant;
  }
}
