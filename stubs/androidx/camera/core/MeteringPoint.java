// Stand-in for CameraX's MeteringPoint: only what this project calls. It keeps its size.
package androidx.camera.core;

public class MeteringPoint {
  private final float size;

  public float x, y;

  public MeteringPoint(float size) {
    this.size = size;
  }

  public MeteringPoint(float x, float y, float size) {
    this(size);
    this.x = x;
    this.y = y;
  }

  public float getSize() {
    return size;
  }
}
