// Stand-in for the CameraX plugin's PigeonApiCameraSize: only what this project calls.
package io.flutter.plugins.camerax;

public class PigeonApiCameraSize {
  public final ProxyApiRegistrar a;

  public PigeonApiCameraSize(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }
}
