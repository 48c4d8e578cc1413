// Stand-in for ExoPlayer 2's Format: holds only what this project calls, under the shrunk field
// names it uses. A Format keeps the values of the Builder it is made from (Builder h is Format j,
// i is n, j is o, k is p, l is v, o is E, p..t are F..J, v is L, x..D are N..T, as the callers
// pair them); V is the Format of an untouched Builder.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.video.ColorInfo;
import java.util.List;

public final class Format implements Bundleable {
  public static final class Builder {
    /**
     * Every field starts at zero or null, while ExoPlayer's Builder starts most numeric fields at
     * Format.NO_VALUE, which is -1.
     */
    public String a, b, c, h, j, k;
    public int d, e, f, g, l, p, q, s, v, x, y, z, A, B, C, D;
    public Metadata i;
    public List<byte[]> m;
    public DrmInitData n;
    public long o;
    public float r, t;
    public byte[] u;
    public ColorInfo w;
  }

  public static final Format V = new Format(new Builder());

  /** Its creator: a Format with the bundle's id. */
  public static final Bundleable.Creator<Format> W = bundle -> {
    Builder builder = new Builder();
    // Only the id is read; ExoPlayer's creator restores every field from the bundle.
    builder.a = bundle.getString("0");
    return new Format(builder);
  };

  public final String a, b, c, j, o, p;
  public final int d, e, f, g, v, F, G, I, L, N, O, P, Q, R, S, T;
  public final Metadata n;
  public final long E;
  public final float H, J;
  public final List<byte[]> initializationData;
  /** Shrunk field i, which the project's comparators order by. */
  public int i;
  public final DrmInitData drmInitData;
  public final byte[] projectionData;
  public final ColorInfo colorInfo;

  public Format(Builder builder) {
    a = builder.a;
    b = builder.b;
    c = builder.c;
    d = builder.d;
    e = builder.e;
    f = builder.f;
    g = builder.g;
    j = builder.h;
    n = builder.i;
    o = builder.j;
    p = builder.k;
    v = builder.l;
    initializationData = builder.m;
    drmInitData = builder.n;
    E = builder.o;
    F = builder.p;
    G = builder.q;
    H = builder.r;
    I = builder.s;
    J = builder.t;
    projectionData = builder.u;
    L = builder.v;
    colorInfo = builder.w;
    N = builder.x;
    O = builder.y;
    P = builder.z;
    Q = builder.A;
    R = builder.B;
    S = builder.C;
    T = builder.D;
  }
}
