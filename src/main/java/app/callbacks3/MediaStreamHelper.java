package app.callbacks3;

import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.media.metrics.PlaybackMetrics;
import android.view.View;

/**
 * Static wrappers around newer Android platform APIs.
 */
public abstract class MediaStreamHelper {

  /**
   * Creates a stream info with the given size and physical camera id.
   */
  public static MultiResolutionStreamInfo createStreamInfo(int width, int height, String physicalCameraId) {
    // Requires API 31; physicalCameraId names the physical camera of a logical multi-camera that
    // the stream comes from.
    return new MultiResolutionStreamInfo(width, height, physicalCameraId);
  }

  /**
   * Sets the player name to "ExoPlayerLib".
   */
  public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder builder) {
    return builder.setPlayerName("ExoPlayerLib");
  }

  /**
   * Clears the render effect of the view.
   */
  public static void clearRenderEffect(View view) {
    // Requires API 31; passing null removes any effect set earlier.
    view.setRenderEffect(null);
  }
}
