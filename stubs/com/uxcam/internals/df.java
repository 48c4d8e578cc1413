// Stand-in for UXCam's shrunk df (its GL video encoder): holds only what this project calls. It keeps its
// listeners (a), size (c, d), bit rate (e) and EGL objects (g), and records the steps it is asked to run.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

public class df {
  /** Frames per ten milliseconds of sleep step (shrunk). */
  public static int l = 1;
  /** The EGL error checker (shrunk). */
  public static final Checker aa = new Checker();

  public ArrayList<cl> a = new ArrayList<>();
  public int c;
  public int d;
  public int e;
  public final Egl g = new Egl();
  public final List<String> steps = new ArrayList<>();

  public static final class Egl {
    public Object a;
    public Object b;
    public Object c;
  }

  public static final class Checker {
    public final List<String> checked = new ArrayList<>();

    public void a(String operation) {
      checked.add(operation);
    }
  }

  // prepare the encoder
  public void b() {
    steps.add("prepare");
  }

  // draw one frame for the time
  public void a(long time) {
    steps.add("frame");
  }

  // drain the encoder, at the end of the stream when true
  public void a(boolean endOfStream) {
    steps.add("drain " + endOfStream);
  }

  // release
  public void c() {
    steps.add("release");
  }
}
