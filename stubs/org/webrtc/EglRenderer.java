// Stand-in for WebRTC's EglRenderer: only what this project calls. g(renderer, task) runs the task; f
// counts its runs.
package org.webrtc;

public class EglRenderer {
  public int fRuns;

  public static void g(EglRenderer renderer, Runnable task) {
    task.run();
  }

  public static void f(EglRenderer renderer) {
    renderer.fRuns++;
  }
}
