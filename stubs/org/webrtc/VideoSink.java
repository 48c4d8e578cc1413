// Stand-in for WebRTC's VideoSink: only what this project calls.
package org.webrtc;

public interface VideoSink {
  void onFrame(VideoFrame frame);
}
