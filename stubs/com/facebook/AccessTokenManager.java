// Stand-in for Facebook's AccessTokenManager: only what this project calls. Its shrunk static tasks keep what
// they were last given.
package com.facebook;

public class AccessTokenManager {
  public static Object[] aGiven;
  public int bRuns;

  public static void a(Object a, Object b, Object c, Object d, Object e, Object f, Object g, GraphRequestBatch batch) {
    aGiven = new Object[] {a, b, c, d, e, f, g, batch};
  }

  public static void b(AccessTokenManager manager) {
    manager.bRuns++;
  }
}
