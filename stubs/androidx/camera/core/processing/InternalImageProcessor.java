// Stand-in for CameraX's InternalImageProcessor: only what this project calls. Its shrunk static
// task runs the wrapped processor on a request and completes the completer with the outcome.
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public class InternalImageProcessor {
  public final ImageProcessor processor;

  /**
   * The library builds this from a CameraEffect and takes its processor and executor.
   */
  public InternalImageProcessor(ImageProcessor processor) {
    this.processor = processor;
  }

  @SuppressWarnings("unchecked")
  public static void b(InternalImageProcessor internal, ImageProcessor.Request request, CallbackToFutureAdapter.Completer completer) {
    try {
      completer.set(internal.processor.process(request));
    } catch (Exception e) {
      completer.setException(e);
    }
  }
}
