// Stand-in for ExoPlayer 2's Player: holds only what this project calls.
package com.google.android.exoplayer2;

public interface Player {
  interface Listener {
    default void onMediaItemTransition(MediaItem mediaItem, int reason) {}

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    default void onPlayerError(PlaybackException error) {}

    default void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {}
  }

  default void removeListener(Listener listener) {}
}
