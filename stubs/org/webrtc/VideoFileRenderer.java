// Stand-in for WebRTC's VideoFileRenderer: holds only what this project calls. Its shrunk static task
// counts down the latch it is handed.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer {
  public static void c(VideoFileRenderer renderer, CountDownLatch latch) {
    latch.countDown();
  }
}
