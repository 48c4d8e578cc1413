// Stand-in for Facebook's GraphRequestBatch: only what this project calls. It is the list of its
// requests and keeps its callbacks (d).
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;

public class GraphRequestBatch extends ArrayList<GraphRequest> {
  public final ArrayList<Object> d = new ArrayList<>();

  public GraphRequestBatch() {
  }

  public GraphRequestBatch(Collection<GraphRequest> requests) {
    super(requests);
  }
}
