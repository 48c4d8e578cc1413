// Stand-in for UXCam's shrunk eb (the screen recorder): holds only what this project calls. Fields keep
// its flags (j, n, g, o), c is its handler and b its callback; p is a shrunk static count.
package com.uxcam.internals;

public class eb {
  public static int p;

  public boolean j;
  public boolean n;
  public boolean g;
  public boolean o;
  public Handler c = new Handler();
  public Callback b = new Callback();

  public static class Handler {
    public final java.util.List<Boolean> paused = new java.util.ArrayList<>();

    public void c(boolean pause) {
      paused.add(pause);
    }
  }

  public static class Callback {
    public int runs;

    public void a() {
      runs++;
    }
  }
}
