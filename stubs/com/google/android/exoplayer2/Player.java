// Stand-in for ExoPlayer 2's Player: holds only what this project calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.text.CueGroup;

public interface Player {
  interface Listener {
    default void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    default void onPlayerError(PlaybackException error) {}

    default void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {}

    default void onSeekProcessed() {}

    default void onCues(CueGroup cueGroup) {}
  }

  /**
   * Does nothing here; an ExoPlayer removes the listener.
   */
  default void removeListener(Listener listener) {}
}
