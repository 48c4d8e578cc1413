// Stand-in for the Facebook SDK's FacebookException: only what this project calls.
package com.facebook;

public class FacebookException extends RuntimeException {

  public FacebookException() {
  }

  public FacebookException(String message, Throwable cause) {
    super(message, cause);
  }

  public FacebookException(String message) {
    super(message);
  }
}
