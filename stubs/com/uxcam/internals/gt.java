// Stand-in for what the UXCam builder jj builds (shrunk name gt): holds only what this project uses.
package com.uxcam.internals;

import java.util.Map;

public class gt {
  public final Map<Integer, String> entries;

  public gt(Map<Integer, String> entries) {
    this.entries = entries;
  }
}
