// Stand-in for the CameraX plugin's instance manager: only what this project calls. Instances
// are kept by the identifier the Dart side chose.
package io.flutter.plugins.camerax;

import java.util.HashMap;
import java.util.Map;

public class CameraXLibraryPigeonInstanceManager {
  private final Map<Long, Object> instances = new HashMap<>();

  public void addDartCreatedInstance(long identifier, Object instance) {
    instances.put(identifier, instance);
  }

  public Object getInstance(long identifier) {
    return instances.get(identifier);
  }

  public int bRuns;

  public static void b(CameraXLibraryPigeonInstanceManager target) {
    target.bRuns++;
  }

  public int cRuns;

  public static void c(CameraXLibraryPigeonInstanceManager target) {
    target.cRuns++;
  }

  public int dRuns;

  public static void d(CameraXLibraryPigeonInstanceManager target) {
    target.dRuns++;
  }
}
