// Stand-in for CameraX's BufferedAudioStream: only what this project calls. Its shrunk static tasks count the
// runs each target gets.
package androidx.camera.video.internal.audio;

public class BufferedAudioStream {
  public int aRuns;

  public static void a(BufferedAudioStream target) {
    target.aRuns++;
  }

  public int bRuns;

  public static void b(BufferedAudioStream target) {
    target.bRuns++;
  }

  public int cRuns;

  public static void c(BufferedAudioStream target) {
    target.cRuns++;
  }

  public int fRuns;

  public static void f(BufferedAudioStream target) {
    target.fRuns++;
  }
}
