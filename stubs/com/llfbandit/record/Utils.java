// Stand-in for the shrunk holder kept under the record plugin's Utils name: only what this project sets
// (a: whether exception analysis is on).
package com.llfbandit.record;

public final class Utils {
  public static boolean a;
}
