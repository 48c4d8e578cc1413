// Stand-in for CameraX's VideoSpec: holds only what this project calls (its builder keeps the quality
// selector it is given).
package androidx.camera.video;

public class VideoSpec {
  public static class Builder {
    public QualitySelector qualitySelector;
  }
}
