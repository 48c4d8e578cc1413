// Stand-in for the video player plugin's VideoAsset: only what this project calls.
package io.flutter.plugins.videoplayer;

import android.content.Context;
import androidx.media3.exoplayer.source.MediaSource;

public abstract class VideoAsset {
  public abstract MediaSource.Factory getMediaSourceFactory(Context context);
}
