// Stand-in for the video_player plugin's VideoPlayer: only what this project calls.
package io.flutter.plugins.videoplayer;

import androidx.media3.exoplayer.ExoPlayer;

public class VideoPlayer {
  public boolean disposed;

  public void dispose() {
    // This only sets the flag, while the plugin also releases its ExoPlayer.
    disposed = true;
  }

  public interface ExoPlayerProvider {
    ExoPlayer get();
  }
}
