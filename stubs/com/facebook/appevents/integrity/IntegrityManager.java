// Stand-in for the Facebook SDK's IntegrityManager: only what this project calls (b: enabled,
// c: sampling enabled, shrunk names).
package com.facebook.appevents.integrity;

public final class IntegrityManager {
  public static boolean b;
  public static boolean c;
}
