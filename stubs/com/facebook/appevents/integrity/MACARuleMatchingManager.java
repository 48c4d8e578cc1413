// Stand-in for the Facebook SDK's MACARuleMatchingManager: only what this project reads (shrunk names:
// a the instance, b whether it is enabled, c the rules from the app settings).
package com.facebook.appevents.integrity;

public final class MACARuleMatchingManager {
  public static final MACARuleMatchingManager a = new MACARuleMatchingManager();
  public static boolean b;
  public static String c;
}
