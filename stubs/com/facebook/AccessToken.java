// Stand-in for the Facebook SDK's AccessToken: holds only what this project calls (the current
// token is whatever was set here).
package com.facebook;

public class AccessToken {
  public static AccessToken current;

  public static AccessToken getCurrentAccessToken() {
    return current;
  }
}
