// Stand-in for ExoPlayer 2's BinarySearchSeeker: only what this project calls.
package com.google.android.exoplayer2.extractor;

public class BinarySearchSeeker {
  public interface SeekTimestampConverter {
    long timeUsToTargetTime(long timeUs);
  }
}
