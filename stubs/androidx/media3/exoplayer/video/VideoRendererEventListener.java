// Stand-in for media3's VideoRendererEventListener: holds only what this project calls.
package androidx.media3.exoplayer.video;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface VideoRendererEventListener {
  default void onVideoDecoderReleased(String decoderName) {}

  default void onVideoSizeChanged(androidx.media3.common.VideoSize videoSize) {}

  default void onVideoCodecError(Exception videoCodecError) {}

  default void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {}

  default void onVideoDisabled(DecoderCounters counters) {}
}
