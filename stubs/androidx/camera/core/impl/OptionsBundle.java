// Stand-in for CameraX's OptionsBundle: only what this project calls (a: its option order, shrunk name).
package androidx.camera.core.impl;

public class OptionsBundle {
  // Orders options by id.
  public static int a(Config.Option<?> first, Config.Option<?> second) {
    return first.getId().compareTo(second.getId());
  }
}
