// Stand-in for media3's Format: holds only what this project calls.
package androidx.media3.common;

public final class Format {
  /** Shrunk field i, which the project's comparators order by. */
  public int i;

  public static final class Builder {
    public Format build() {
      return new Format();
    }
  }
}
