// Stand-in for the Facebook SDK's AccessToken: holds only what this project calls (p: a shrunk static,
// the current token is whatever was set here).
package com.facebook;

public class AccessToken {
  public static Object p;
  public static AccessToken current;

  public static AccessToken getCurrentAccessToken() {
    return current;
  }
}
