// Stand-in for MediaPipe's PacketListCallback: only what this project calls.
package com.google.mediapipe.framework;

import java.util.List;

public interface PacketListCallback {
  void process(List packets);
}
