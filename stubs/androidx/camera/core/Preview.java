// Stand-in for CameraX's Preview: only what this project calls. notifyReset counts the resets.
package androidx.camera.core;

public class Preview {
  public int resets;

  public void notifyReset() {
    resets++;
  }
}
