// Stand-in for UXCam's frame encoder (shrunk name cj): only what this project calls. c: whether encoding is on;
// a: its handler, b: the image it encodes; a(int) keeps the indexes of the frames it encoded. As the ExoPlayer 2
// request metadata builder: a the uri, b the search query, d the extras.
package com.uxcam.internals;

import java.util.ArrayList;
import java.util.List;

public class cj {
  public static boolean c;
  public static final List<Integer> encoded = new ArrayList<>();
  public Object a;
  public Object b;
  public Object d;

  public void a(int frameIndex) {
    encoded.add(frameIndex);
  }
}
