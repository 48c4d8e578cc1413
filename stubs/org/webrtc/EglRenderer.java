// Stand-in for WebRTC's EglRenderer: only what this project calls. g(renderer, task) runs the task.
package org.webrtc;

public class EglRenderer {
  public static void g(EglRenderer renderer, Runnable task) {
    task.run();
  }
}
