// Stand-in for media3's AudioSink: holds only what this project calls.
package androidx.media3.exoplayer.audio;

public interface AudioSink {
  interface Listener {
    void onAudioTrackReleased(AudioTrackConfig config);
  }

  final class AudioTrackConfig {}
}
