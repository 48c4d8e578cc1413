// Stand-in for the CameraX plugin's PigeonApiPreview: only what this project calls.
package io.flutter.plugins.camerax;

public class PigeonApiPreview {
  public final ProxyApiRegistrar a;

  public PigeonApiPreview(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }
}
