// Stand-in for AppsFlyer's AFLogger: only what this project calls. Its shrunk static tasks keep what they
// were last given.
package com.appsflyer;

public class AFLogger {
  public static Object[] bGiven;
  public static Object aGiven;

  public static void b(Object[] listeners) {
    bGiven = listeners;
  }

  public static void a(Object function) {
    aGiven = function;
  }
}
