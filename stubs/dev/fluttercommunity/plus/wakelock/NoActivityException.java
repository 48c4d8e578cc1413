// Stand-in for the wakelock plugin's NoActivityException: only what this project calls.
package dev.fluttercommunity.plus.wakelock;

public class NoActivityException extends Exception {
  public NoActivityException() {
    super("wakelock requires a foreground activity");
  }
}
