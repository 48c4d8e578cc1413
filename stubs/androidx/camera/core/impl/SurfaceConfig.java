// Stand-in for CameraX's SurfaceConfig: holds only what this project calls. A config keeps the type
// and size it was created with.
package androidx.camera.core.impl;

public final class SurfaceConfig {
  /**
   * Has no constants, unlike the library's, so only null fits here.
   */
  public enum ConfigType {}

  public enum ConfigSize {}

  public final ConfigType type;
  public final ConfigSize size;

  private SurfaceConfig(ConfigType type, ConfigSize size) {
    this.type = type;
    this.size = size;
  }

  public static SurfaceConfig create(ConfigType type, ConfigSize size) {
    return new SurfaceConfig(type, size);
  }
}
