// Stand-in for WebRTC's EglBase10Impl: only what this project calls. The shrunk EglConnection.a()
// counts its calls.
package org.webrtc;

public final class EglBase10Impl {
  public static final class EglConnection {
    public static int calls;

    public static void a() {
      calls++;
    }

    public int bRuns;

    public static void b(EglConnection connection) {
      connection.bRuns++;
    }
  }
}
