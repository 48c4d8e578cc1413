// Stand-in for Facebook's GraphRequestBatch: only what this project calls. It keeps its callbacks (d).
package com.facebook;

import java.util.ArrayList;

public class GraphRequestBatch {
  public final ArrayList<Object> d = new ArrayList<>();
}
