// Stand-in for the wakelock plugin's Wakelock: only what this project calls.
package dev.fluttercommunity.plus.wakelock;

import android.app.Activity;

public class Wakelock {
  /** The foreground activity, if any. */
  public Activity a;
}
