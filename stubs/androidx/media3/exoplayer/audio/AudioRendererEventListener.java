// Stand-in for media3's AudioRendererEventListener: holds only what this project calls, with the
// argument orders the callers use.
package androidx.media3.exoplayer.audio;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
  default void onAudioPositionAdvancing(long positionUs) {}

  default void onAudioUnderrun(long underrunTimestamp, int bufferSize, long waitTime) {}

  default void onAudioDecoderInitialized(long initializedTimestamp, String decoderName, long initializationDuration) {}

  default void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {}

  default void onSkipSilenceEnabledChanged(boolean enabled) {}

  default void onAudioTrackInitialized(AudioSink.AudioTrackConfig audioTrackConfig) {}

  default void onAudioEnabled(DecoderCounters counters) {}

  default void onAudioSinkError(Exception audioSinkError) {}

  default void onAudioTrackReleased(AudioSink.AudioTrackConfig audioTrackConfig) {}

  default void onAudioDisabled(DecoderCounters counters) {}
}
