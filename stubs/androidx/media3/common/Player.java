// Stand-in for media3's Player: only what this project calls.
package androidx.media3.common;

import androidx.media3.common.text.Cue;
import java.util.List;

public interface Player {
  interface Listener {
    default void onCues(List<Cue> cues) {}

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    default void onPlayerError(PlaybackException error) {}
  }
}
