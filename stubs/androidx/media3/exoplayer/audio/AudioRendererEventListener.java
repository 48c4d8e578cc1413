// Stand-in for media3's AudioRendererEventListener: holds only what this project calls.
package androidx.media3.exoplayer.audio;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
  default void onAudioPositionAdvancing(long positionUs) {}

  default void onAudioUnderrun(int bufferSize, long underrunTimestamp, long waitTime) {}

  default void onAudioDecoderInitialized(String decoderName, long initializedTimestamp, long initializationDuration) {}

  default void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {}

  default void onSkipSilenceEnabledChanged(boolean enabled) {}

  default void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {}

  default void onAudioEnabled(DecoderCounters counters) {}

  default void onAudioSinkError(Exception audioSinkError) {}

  default void onAudioTrackReleased(AudioSink.AudioTrackConfig audioTrackConfig) {}

  default void onAudioDisabled(DecoderCounters counters) {}
}
