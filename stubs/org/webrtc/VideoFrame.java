// Stand-in for WebRTC's VideoFrame: only what this project names.
package org.webrtc;

public class VideoFrame {
  public interface I420Buffer {
    /**
     * Does nothing here, whereas WebRTC's release drops a buffer reference.
     */
    default void release() {}
  }
}
