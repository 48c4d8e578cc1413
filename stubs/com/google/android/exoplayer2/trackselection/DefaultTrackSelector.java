// Stand-in for ExoPlayer 2's DefaultTrackSelector: only what this project reads (j: an ordering, shrunk name).
package com.google.android.exoplayer2.trackselection;

import com.google.common.collect.Ordering;

public class DefaultTrackSelector {
  public static Ordering<Integer> j;
}
