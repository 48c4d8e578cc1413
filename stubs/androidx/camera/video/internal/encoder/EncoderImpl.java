// Stand-in for CameraX's EncoderImpl: only what this project calls. Its shrunk static tasks count
// the runs they get.
package androidx.camera.video.internal.encoder;

import java.util.concurrent.Executor;

public class EncoderImpl implements Encoder {
  public int bRuns;
  public int pRuns;
  public final Executor executor;
  public final EncoderConfig config;

  public EncoderImpl() {
    this(null, null);
  }

  public EncoderImpl(Executor executor, EncoderConfig config) {
    this.executor = executor;
    this.config = config;
  }

  public static void b(EncoderImpl encoder) {
    encoder.bRuns++;
  }

  public static void p(EncoderImpl encoder) {
    encoder.pRuns++;
  }

  /** Hands the completer to the reference; the reference is the tag. */
  @SuppressWarnings("unchecked")
  public static Object q(java.util.concurrent.atomic.AtomicReference<?> reference, androidx.concurrent.futures.CallbackToFutureAdapter.Completer<?> completer) {
    ((java.util.concurrent.atomic.AtomicReference<Object>) reference).set(completer);
    return reference;
  }

  public int aRuns;
  public int iRuns;

  public static void a(EncoderImpl encoder) {
    encoder.aRuns++;
  }

  public static void i(EncoderImpl encoder) {
    encoder.iRuns++;
  }

  public int cRuns;

  public static void c(EncoderImpl encoder) {
    encoder.cRuns++;
  }
}
