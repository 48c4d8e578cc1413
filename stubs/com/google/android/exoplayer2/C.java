// Stand-in for ExoPlayer 2's C: only what this project calls.
package com.google.android.exoplayer2;

public final class C {
  public static final long MICROS_PER_SECOND = 1000000L;
}
