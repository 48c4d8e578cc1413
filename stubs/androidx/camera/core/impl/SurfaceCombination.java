// Stand-in for CameraX's SurfaceCombination: holds only what this project calls. It keeps the
// configs added to it.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
  private final List<SurfaceConfig> configs = new ArrayList<>();

  public boolean addSurfaceConfig(SurfaceConfig config) {
    return configs.add(config);
  }
}
