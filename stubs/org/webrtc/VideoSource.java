// Stand-in for WebRTC's VideoSource: only what this project calls. It keeps the frames handed to it.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoSource {
  public final List<VideoFrame> frames = new ArrayList<>();

  /** A captured frame for this source. */
  public static void b(VideoSource source, VideoFrame frame) {
    source.frames.add(frame);
  }

  public static void c(VideoSource source, VideoFrame frame) {
    source.frames.add(frame);
  }
}
