// Stand-in for CameraX's MeteringPointFactory: only what this project calls. A point keeps where
// and how large it was asked to be.
package androidx.camera.core;

public class MeteringPointFactory {
  public MeteringPoint createPoint(float x, float y, float size) {
    // Keeps x and y as given, while the library first converts them through the factory's
    // coordinate mapping.
    return new MeteringPoint(x, y, size);
  }
}
