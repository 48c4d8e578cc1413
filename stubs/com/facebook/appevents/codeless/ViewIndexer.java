// Stand-in for the Facebook SDK's ViewIndexer: holds only what this project calls (d: the digest of the
// tree sent last; e: a shrunk static). processRequest keeps the request and its digest.
package com.facebook.appevents.codeless;

import com.facebook.GraphRequest;

public class ViewIndexer {
  public static Object e;
  public String d;
  public GraphRequest request;

  public void processRequest(GraphRequest request, String currentDigest) {
    this.request = request;
    this.d = currentDigest;
  }
}
