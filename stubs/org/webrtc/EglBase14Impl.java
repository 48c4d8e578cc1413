// Stand-in for WebRTC's EglBase14Impl: only what this project calls.
package org.webrtc;

public final class EglBase14Impl {
  public static final class EglConnection {
    public int aRuns;

    public static void a(EglConnection connection) {
      connection.aRuns++;
    }
  }
}
