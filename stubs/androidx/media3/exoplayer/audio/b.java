// Stand-in for media3's shrunk runnable `b` (the audio track released event): holds only what this
// project calls. It tells the listener the track was released.
package androidx.media3.exoplayer.audio;

public final class b implements Runnable {
  private final AudioSink.Listener listener;
  private final AudioSink.AudioTrackConfig config;

  public b(AudioSink.Listener listener, AudioSink.AudioTrackConfig config) {
    this.listener = listener;
    this.config = config;
  }

  @Override
  public void run() {
    listener.onAudioTrackReleased(config);
  }
}
