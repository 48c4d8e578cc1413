// Stand-in for WebRTC's JavaI420Buffer: only what this project calls.
package org.webrtc;

import java.nio.ByteBuffer;

public class JavaI420Buffer {
  public static ByteBuffer aGiven;

  /** Frees the buffer's memory (kept here). */
  public static void a(ByteBuffer buffer) {
    aGiven = buffer;
  }
}
