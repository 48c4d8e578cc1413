// Stand-in for WebRTC's EglThread: only what this project calls. Its shrunk static task counts the
// runs it gets.
package org.webrtc;

public class EglThread {
  public int dRuns;

  public static void d(EglThread thread) {
    thread.dRuns++;
  }
}
