// Stand-in for WebRTC's VideoFileRenderer: holds only what this project calls. Its shrunk static task c
// counts down the latch it is handed; d keeps the arguments it was handed in calls.
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer {
  public static final List<List<Object>> calls = new ArrayList<>();

  public static void c(VideoFileRenderer renderer, CountDownLatch latch) {
    latch.countDown();
  }

  public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
    calls.add(Arrays.asList("d", renderer, buffer, frame));
  }

  public int bRuns;

  public static void b(VideoFileRenderer target) {
    target.bRuns++;
  }
}
