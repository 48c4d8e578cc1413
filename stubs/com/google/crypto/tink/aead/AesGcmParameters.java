// Stand-in for Tink's AesGcmParameters: only what this project calls (key, IV and tag sizes and a
// variant; shrunk variants b, c, d).
package com.google.crypto.tink.aead;

public final class AesGcmParameters {
  public static final class Variant {
    public static final Variant b = new Variant();
    public static final Variant c = new Variant();
    public static final Variant d = new Variant();

    private Variant() {}
  }

  public final int keySizeBytes;
  public final int ivSizeBytes;
  public final int tagSizeBytes;
  public final Variant variant;

  /**
   * No size checks, unlike Tink's builder, which rejects invalid key, IV or tag sizes.
   */
  public AesGcmParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, Variant variant) {
    this.keySizeBytes = keySizeBytes;
    this.ivSizeBytes = ivSizeBytes;
    this.tagSizeBytes = tagSizeBytes;
    this.variant = variant;
  }
}
