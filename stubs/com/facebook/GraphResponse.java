// Stand-in for the Facebook SDK's GraphResponse: only what this project calls. It keeps its error
// (null when the request went through).
package com.facebook;

public class GraphResponse {
  private final FacebookRequestError error;

  public GraphResponse(FacebookRequestError error) {
    this.error = error;
  }

  public FacebookRequestError getError() {
    return error;
  }

  public final GraphRequest a;
  public final Object c;
}
