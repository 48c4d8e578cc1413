// Stand-in for UXCam's shrunk fj: holds only what this project calls. Key keeps the last key given.
package com.uxcam.internals;

public final class fj {
  public static int lastKey;

  private fj() {}

  public static void Key(int key) {
    lastKey = key;
  }
}
