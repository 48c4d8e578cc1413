// Stand-in for the webview plugin's instance manager: only what this project calls. It keeps the
// instances Dart created by identifier; an identifier is taken once.
package io.flutter.plugins.webviewflutter;

import java.util.HashMap;
import java.util.Map;

public class AndroidWebkitLibraryPigeonInstanceManager {
  public final Map<Long, Object> instances = new HashMap<>();

  public void addDartCreatedInstance(long identifier, Object instance) {
    // This refuses only a reused identifier. The plugin also refuses a negative one or an instance
    // that was already added.
    if (instances.containsKey(identifier)) {
      throw new IllegalArgumentException("Identifier has already been added: " + identifier);
    }
    instances.put(identifier, instance);
  }

  public int aRuns;

  public static void a(AndroidWebkitLibraryPigeonInstanceManager target) {
    target.aRuns++;
  }

  public int bRuns;

  public static void b(AndroidWebkitLibraryPigeonInstanceManager target) {
    target.bRuns++;
  }

  public int cRuns;

  public static void c(AndroidWebkitLibraryPigeonInstanceManager target) {
    target.cRuns++;
  }
}
