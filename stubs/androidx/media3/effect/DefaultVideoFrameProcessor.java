// Stand-in for media3's DefaultVideoFrameProcessor: holds only what this project calls (shrunk field f,
// its listener).
package androidx.media3.effect;

import androidx.media3.common.VideoFrameProcessingException;

public class DefaultVideoFrameProcessor {
  public interface Listener {
    void onError(VideoFrameProcessingException exception);
  }

  public Listener f;
}
