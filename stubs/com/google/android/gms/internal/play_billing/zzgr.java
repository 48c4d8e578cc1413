// Stand-in for play billing's shrunk zzgr: holds only what this project calls. zzz hands its value
// back.
package com.google.android.gms.internal.play_billing;

public final class zzgr {
  private zzgr() {}

  public static int zzz(int value) {
    return value;
  }
}
