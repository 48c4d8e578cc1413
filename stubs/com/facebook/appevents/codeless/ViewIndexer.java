// Stand-in for the Facebook SDK's ViewIndexer: holds only what this project calls (c: the indexing
// timer; d: the digest of the tree sent last; e: the log tag). processRequest keeps the request and
// its digest.
package com.facebook.appevents.codeless;

import com.facebook.GraphRequest;
import java.util.Timer;

public class ViewIndexer {
  public static String e = "ViewIndexer";
  public Timer c;
  public String d;
  public GraphRequest request;

  public void processRequest(GraphRequest request, String currentDigest) {
    this.request = request;
    this.d = currentDigest;
  }
}
