// Stand-in for the Facebook SDK's GraphResponse: only what this project calls. It keeps its request (a)
// and its error (c, and getError() when it is a request error; null when the request went through).
package com.facebook;

public class GraphResponse {
  private final FacebookRequestError error;
  public final GraphRequest a;
  public final Object c;

  public GraphResponse(FacebookRequestError error) {
    this(null, error);
  }

  public GraphResponse(GraphRequest request, Object error) {
    this.a = request;
    this.c = error;
    this.error = error instanceof FacebookRequestError ? (FacebookRequestError) error : null;
  }

  public FacebookRequestError getError() {
    return error;
  }
}
