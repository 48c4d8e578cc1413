// Stand-in for WebRTC's EglThread: only what this project calls. Its shrunk static task counts the
// runs it gets.
package org.webrtc;

public class EglThread {
  public int dRuns;

  public static void d(EglThread thread) {
    thread.dRuns++;
  }

  public interface ReleaseMonitor {
    boolean onRelease(EglThread eglThread);
  }

  /** Shrunk release step: marks the thread released and tells whether this call did it. */
  public boolean released;

  public static boolean b(EglThread thread) {
    boolean first = !thread.released;
    thread.released = true;
    return first;
  }
}
