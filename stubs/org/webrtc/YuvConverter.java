// Stand-in for WebRTC's YuvConverter: holds only what this project calls. Its shrunk static task keeps the
// buffer it was handed.
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvConverter {
  public static ByteBuffer lastBuffer;

  public static void a(ByteBuffer buffer) {
    lastBuffer = buffer;
  }
}
