// Stand-in for CameraX's EncodedDataImpl: only what this project calls. Its shrunk static task
// puts the completer it is given into the reference and answers with the reference.
package androidx.camera.video.internal.encoder;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.atomic.AtomicReference;

public class EncodedDataImpl {
  public static Object a(AtomicReference<CallbackToFutureAdapter.Completer<Object>> reference, CallbackToFutureAdapter.Completer<Object> completer) {
    reference.set(completer);
    return reference;
  }
}
