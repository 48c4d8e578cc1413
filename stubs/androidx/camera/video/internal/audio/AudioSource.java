// Stand-in for CameraX's AudioSource: holds only what this project calls. Its shrunk static tasks keep
// what they are given; c hands the error to the callback; g counts its runs.
package androidx.camera.video.internal.audio;

import java.util.concurrent.Executor;

public class AudioSource {
  public interface AudioSourceCallback {
    void onError(Throwable error);
  }

  public Boolean muted;
  public int gRuns;
  public Executor executor;
  public AudioSourceCallback callback;

  public static void b(AudioSource source, Executor executor, AudioSourceCallback callback) {
    source.executor = executor;
    source.callback = callback;
  }

  public static void c(AudioSourceCallback callback, Throwable error) {
    callback.onError(error);
  }

  public static void e(AudioSource source, boolean muted) {
    source.muted = muted;
  }

  public static void g(AudioSource source) {
    source.gRuns++;
  }

  public static void i(AudioSource source, AudioSourceCallback callback) {
    source.callback = callback;
  }
}
