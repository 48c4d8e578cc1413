// Stand-in for the wakelock plugin: only what this project calls.
package dev.fluttercommunity.plus.wakelock;

public class WakelockPlusPlugin {
  /** The wakelock, once attached. */
  public Wakelock a;
}
