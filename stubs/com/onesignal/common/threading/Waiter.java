// Stand-in for OneSignal's Waiter: only what this project calls.
package com.onesignal.common.threading;

public class Waiter {
  public boolean woken;

  public void wake() {
    woken = true;
  }
}
