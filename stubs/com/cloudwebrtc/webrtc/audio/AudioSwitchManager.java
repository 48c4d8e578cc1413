// Stand-in for flutter-webrtc's AudioSwitchManager: only what this project calls. Its shrunk static
// tasks count the runs they get.
package com.cloudwebrtc.webrtc.audio;

public class AudioSwitchManager {
  public int cRuns;
  public int dRuns;

  public static void c(AudioSwitchManager manager) {
    manager.cRuns++;
  }

  public static void d(AudioSwitchManager manager) {
    manager.dRuns++;
  }

  public int eRuns;

  public static void e(AudioSwitchManager manager) {
    manager.eRuns++;
  }

  public int hRuns;

  public static void h(AudioSwitchManager manager) {
    manager.hRuns++;
  }
}
