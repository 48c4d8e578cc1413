// Stand-in for the Facebook indexing-request builder the shrinker moved into UXCam's am: holds only what
// this project calls. The request keeps the tree, token and app id it was built from.
package com.uxcam.internals;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

public final class am {
  public static final class IndexingRequest extends GraphRequest {
    public final String tree;
    public final AccessToken token;
    public final String appId;

    IndexingRequest(String tree, AccessToken token, String appId) {
      this.tree = tree;
      this.token = token;
      this.appId = appId;
    }
  }

  private am() {}

  /**
   * Only keeps its inputs; Facebook's builder makes a POST request that carries the tree.
   */
  public static GraphRequest buildAppIndexingRequest(String tree, AccessToken token, String appId) {
    return new IndexingRequest(tree, token, appId);
  }
}
