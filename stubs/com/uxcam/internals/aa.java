// Stand-in for UXCam's shrunk aa: only what this project implements (ac: the ANR listener).
package com.uxcam.internals;

import android.util.Pair;

public class aa {
  public interface ac {
    void a(Pair<?, ?> stacktrace, long duration);
  }
}
