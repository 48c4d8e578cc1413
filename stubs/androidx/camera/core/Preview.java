// Stand-in for CameraX's Preview: only what this project calls. notifyReset counts the resets; b(...)
// keeps the arguments it was handed in calls.
package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Preview {
  public static final List<List<Object>> calls = new ArrayList<>();
  public int resets;

  public void notifyReset() {
    resets++;
  }

  public static void b(Preview preview, CameraInternal camera) {
    calls.add(Arrays.asList("b", preview, camera));
  }
}
