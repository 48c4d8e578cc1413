// Stand-in for media3's VideoRendererEventListener: holds only what this project calls.
package androidx.media3.exoplayer.video;

public interface VideoRendererEventListener {
  default void onVideoDecoderReleased(String decoderName) {}

  default void onVideoSizeChanged(androidx.media3.common.VideoSize videoSize) {}

  default void onVideoCodecError(Exception videoCodecError) {}
}
