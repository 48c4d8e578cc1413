// Stand-in for CameraX's EncoderImpl: only what this project calls. Its shrunk static task counts
// the runs it gets.
package androidx.camera.video.internal.encoder;

public class EncoderImpl {
  public int bRuns;

  public static void b(EncoderImpl encoder) {
    encoder.bRuns++;
  }
}
