// Stand-in for media3's MultipleInputVideoGraph: holds only what this project calls (e: its listener).
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public class MultipleInputVideoGraph {
  public interface Listener {
    void onError(VideoFrameProcessingException exception);
  }

  public Listener e;
}
