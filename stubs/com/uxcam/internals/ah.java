// Stand-in for UXCam's event reporter (shrunk name ah): only what this project calls. a and c (event, details) keep
// the events it reports.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ah {
  public static final List<Object[]> reported = new ArrayList<>();

  public static void c(String event, Map<String, ?> details) {
    reported.add(new Object[] {event, details});
  }

  public static void a(String event, Map<String, ?> details) {
    reported.add(new Object[] {event, details});
  }
}
