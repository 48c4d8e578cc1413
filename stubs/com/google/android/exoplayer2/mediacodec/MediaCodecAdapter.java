// Stand-in for ExoPlayer 2's MediaCodecAdapter: holds only what this project calls, in the shape the
// callers use.
package com.google.android.exoplayer2.mediacodec;

public interface MediaCodecAdapter {
  interface OnFrameRenderedListener {
    /**
     * ExoPlayer's listener also receives the codec and a nanoTime.
     */
    void onFrameRendered(long presentationTimeUs);
  }
}
