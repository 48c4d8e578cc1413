// Stand-in for UXCam's logger (shrunk name ho): only what this project calls. c is the shared logger, a(tag)
// the logger for a tag; it keeps the tags asked for.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

public class ho {
  public static final ho c = new ho();
  public static final List<String> tags = new ArrayList<>();

  public static ho a(String tag) {
    tags.add(tag);
    return c;
  }
}
