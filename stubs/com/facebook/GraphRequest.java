// Stand-in for the Facebook SDK's GraphRequest: only what this project calls.
package com.facebook;

public class GraphRequest {
  public interface Callback {
    void onCompleted(GraphResponse response);
  }
}
