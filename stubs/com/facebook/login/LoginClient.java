// Stand-in for Facebook's LoginClient (its request type here): only what this project calls.
package com.facebook.login;

public class LoginClient {
  public static class Request {
  }
}
