// Stand-in for media3's ExoPlayer: only what this project calls. The builder's player keeps the
// context and media source factory it was built with.
package androidx.media3.exoplayer;

import android.content.Context;
import androidx.media3.exoplayer.source.MediaSource;

public interface ExoPlayer {
  final class Builder {
    private final Context context;
    private MediaSource.Factory mediaSourceFactory;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setMediaSourceFactory(MediaSource.Factory factory) {
      this.mediaSourceFactory = factory;
      return this;
    }

    public ExoPlayer build() {
      return new Built(context, mediaSourceFactory);
    }
  }

  final class Built implements ExoPlayer {
    public final Context context;
    public final MediaSource.Factory mediaSourceFactory;

    Built(Context context, MediaSource.Factory mediaSourceFactory) {
      this.context = context;
      this.mediaSourceFactory = mediaSourceFactory;
    }
  }
}
