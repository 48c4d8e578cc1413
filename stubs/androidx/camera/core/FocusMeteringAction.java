// Stand-in for CameraX's FocusMeteringAction: only what this project calls. The builder keeps its point.
package androidx.camera.core;

public final class FocusMeteringAction {
  public static class Builder {
    public final MeteringPoint point;

    public Builder(MeteringPoint point) {
      this.point = point;
    }
  }
}
