// Stand-in for CameraX's MeteringPoint: only what this project calls. It keeps its size.
package androidx.camera.core;

public class MeteringPoint {
  private final float size;

  public MeteringPoint(float size) {
    this.size = size;
  }

  public float getSize() {
    return size;
  }
}
