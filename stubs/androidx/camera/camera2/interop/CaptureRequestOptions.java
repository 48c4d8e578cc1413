// Stand-in for CameraX's CaptureRequestOptions: holds only what this project calls. It keeps the options
// set on it.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;
import java.util.HashMap;
import java.util.Map;

public class CaptureRequestOptions {
  public final Map<CaptureRequest.Key<?>, Object> options = new HashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getCaptureRequestOption(CaptureRequest.Key<T> key) {
    return (T) options.get(key);
  }
}
