// Stand-in for media3's MediaItem: only what this project calls. It keeps its uri and clipping.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
  public final Uri uri;
  public final ClippingConfiguration clippingConfiguration;

  private MediaItem(Uri uri, ClippingConfiguration clippingConfiguration) {
    this.uri = uri;
    this.clippingConfiguration = clippingConfiguration;
  }

  public static final class Builder {
    private Uri uri;
    private ClippingConfiguration clippingConfiguration;

    public Builder setUri(Uri uri) {
      this.uri = uri;
      return this;
    }

    public Builder setClippingConfiguration(ClippingConfiguration clippingConfiguration) {
      this.clippingConfiguration = clippingConfiguration;
      return this;
    }

    public MediaItem build() {
      return new MediaItem(uri, clippingConfiguration);
    }
  }

  public static final class ClippingConfiguration {
    public final long startPositionMs;
    public final long endPositionUs;

    private ClippingConfiguration(long startPositionMs, long endPositionUs) {
      this.startPositionMs = startPositionMs;
      this.endPositionUs = endPositionUs;
    }

    public static final class Builder {
      private long startPositionMs;
      /**
       * Defaults to 0 here; the library defaults to C.TIME_END_OF_SOURCE, meaning play to the end.
       */
      private long endPositionUs;

      /**
       * No check for a negative start, which the library rejects with an exception.
       */
      public Builder setStartPositionMs(long startPositionMs) {
        this.startPositionMs = startPositionMs;
        return this;
      }

      public Builder setEndPositionUs(long endPositionUs) {
        this.endPositionUs = endPositionUs;
        return this;
      }

      public ClippingConfiguration build() {
        return new ClippingConfiguration(startPositionMs, endPositionUs);
      }
    }
  }
}
