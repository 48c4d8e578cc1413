// Stand-in for a UXCam builder (shrunk name jj): holds only what this project calls. It keeps the entries it is
// given and builds a gt holding them.
package com.uxcam.internals;

import java.util.LinkedHashMap;
import java.util.Map;

public class jj {
  private final Map<Integer, String> entries = new LinkedHashMap<>();

  public void a(int id, String text) {
    entries.put(id, text);
  }

  public gt a() {
    return new gt(new LinkedHashMap<>(entries));
  }
}
