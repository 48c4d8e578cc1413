// Stand-in for CameraX's SilentAudioStream: only what this project calls. Its shrunk static task tells the
// callback that the stream is silenced.
package androidx.camera.video.internal.audio;

public class SilentAudioStream {
  public static void a(AudioStream.AudioStreamCallback callback) {
    callback.onSilenceStateChanged(true);
  }
}
