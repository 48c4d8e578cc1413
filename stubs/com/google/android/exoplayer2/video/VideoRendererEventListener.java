// Stand-in for ExoPlayer 2's VideoRendererEventListener: holds only what this project calls, in the
// argument order the callers use.
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public interface VideoRendererEventListener {
  default void onDroppedFrames(int count, long elapsedMs) {}

  /**
   * ExoPlayer puts totalProcessingOffsetUs first.
   */
  default void onVideoFrameProcessingOffset(int frameCount, long totalProcessingOffsetUs) {}

  /**
   * ExoPlayer puts output first.
   */
  default void onRenderedFirstFrame(long renderTimeMs, Object output) {}

  /**
   * ExoPlayer puts decoderName first.
   */
  default void onVideoDecoderInitialized(long initializedTimestampMs, String decoderName, long initializationDurationMs) {}

  default void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {}

  default void onVideoCodecError(Exception videoCodecError) {}

  default void onVideoDisabled(DecoderCounters counters) {}
}
