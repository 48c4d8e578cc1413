// Stand-in for ExoPlayer 2's AudioRendererEventListener: holds only what this project calls.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
  default void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {}

  default void onAudioDecoderReleased(String decoderName) {}

  default void onAudioEnabled(DecoderCounters counters) {}

  default void onAudioDisabled(DecoderCounters counters) {}

  default void onAudioCodecError(Exception audioCodecError) {}
}
