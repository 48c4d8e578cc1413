// Stand-in for Facebook's InstrumentUtility: holds only what this project calls. It keeps the files it
// is asked to write, by name.
package com.facebook.internal.instrument;

import java.util.HashMap;
import java.util.Map;

public final class InstrumentUtility {
  public static final Map<String, String> files = new HashMap<>();

  public static void writeFile(String name, String content) {
    files.put(name, content);
  }
}
