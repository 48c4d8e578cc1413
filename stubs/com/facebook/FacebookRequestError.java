// Stand-in for the Facebook SDK's FacebookRequestError: only what this project calls. It keeps its
// message.
package com.facebook;

public class FacebookRequestError {
  public final String errorMessage;

  public FacebookRequestError(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
