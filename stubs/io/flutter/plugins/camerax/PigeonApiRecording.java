// Stand-in for the camerax plugin's PigeonApiRecording: only what this project calls (a: its registrar).
package io.flutter.plugins.camerax;

public class PigeonApiRecording {
  public final ProxyApiRegistrar a;

  public PigeonApiRecording(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }
}
