// Stand-in for ExoPlayer 2's MediaMetadata: only what this project names and calls. The Builder has
// the shrunk field names the project sets; a MediaMetadata keeps the Builder it is made from.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Bundle;

public class MediaMetadata implements Bundleable {
  public static final class Builder {
    public CharSequence a, b, c, d, e, f, g, w, x, y, B, C, D;
    public Rating h, i;
    public byte[] j;
    public Integer k, m, n, o, q, r, s, t, u, v, z, A;
    public Uri l;
    public Boolean p;
    public Bundle E;
  }

  public final Builder values;

  public MediaMetadata() {
    this(new Builder());
  }

  public MediaMetadata(Builder builder) {
    this.values = builder;
  }
}
