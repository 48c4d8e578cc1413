// Stand-in for the CameraX plugin's PigeonApiFocusMeteringActionBuilder: only what this project calls.
package io.flutter.plugins.camerax;

public class PigeonApiFocusMeteringActionBuilder {
  public final ProxyApiRegistrar a;

  public PigeonApiFocusMeteringActionBuilder(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }
}
