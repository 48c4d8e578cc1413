// Stand-in for ExoPlayer 2's MediaItem: holds only what this project calls. The shrunk a(Bundle)
// (fromBundle) gives an item that keeps the bundle it came from; the configurations keep their
// values.
package com.google.android.exoplayer2;

import android.net.Uri;

import android.os.Bundle;

public final class MediaItem implements Bundleable {
  public final Bundle bundle;

  public MediaItem() {
    this(null);
  }

  private MediaItem(Bundle bundle) {
    this.bundle = bundle;
  }

  public static MediaItem a(Bundle bundle) {
    return new MediaItem(bundle);
  }

  public static class ClippingConfiguration implements Bundleable {
    public final long startPositionMs;
    public final long endPositionMs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    ClippingConfiguration(Builder builder) {
      startPositionMs = builder.startPositionMs;
      endPositionMs = builder.endPositionMs;
      relativeToLiveWindow = builder.relativeToLiveWindow;
      relativeToDefaultPosition = builder.relativeToDefaultPosition;
      startsAtKeyFrame = builder.startsAtKeyFrame;
    }

    public static final class Builder {
      /**
       * Both positions start at 0 here; ExoPlayer's Builder starts endPositionMs at
       * C.TIME_END_OF_SOURCE, so an unset end there means the end of the media.
       */
      long startPositionMs;
      long endPositionMs;
      boolean relativeToLiveWindow;
      boolean relativeToDefaultPosition;
      boolean startsAtKeyFrame;

      public Builder setStartPositionMs(long startPositionMs) {
        // No range check; ExoPlayer rejects a negative start.
        this.startPositionMs = startPositionMs;
        return this;
      }

      public Builder setEndPositionMs(long endPositionMs) {
        // No check either; ExoPlayer accepts only C.TIME_END_OF_SOURCE or a value of at least
        // zero.
        this.endPositionMs = endPositionMs;
        return this;
      }

      public Builder setRelativeToLiveWindow(boolean relativeToLiveWindow) {
        this.relativeToLiveWindow = relativeToLiveWindow;
        return this;
      }

      public Builder setRelativeToDefaultPosition(boolean relativeToDefaultPosition) {
        this.relativeToDefaultPosition = relativeToDefaultPosition;
        return this;
      }

      public Builder setStartsAtKeyFrame(boolean startsAtKeyFrame) {
        this.startsAtKeyFrame = startsAtKeyFrame;
        return this;
      }

      public ClippingProperties buildClippingProperties() {
        return new ClippingProperties(this);
      }
    }
  }

  public static final class ClippingProperties extends ClippingConfiguration {
    ClippingProperties(ClippingConfiguration.Builder builder) {
      super(builder);
    }
  }

  public static final class LiveConfiguration implements Bundleable {
    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;

    public LiveConfiguration(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
      this.targetOffsetMs = targetOffsetMs;
      this.minOffsetMs = minOffsetMs;
      this.maxOffsetMs = maxOffsetMs;
      this.minPlaybackSpeed = minPlaybackSpeed;
      this.maxPlaybackSpeed = maxPlaybackSpeed;
    }
  }

  /** Request metadata built from the shrunk builder cj (a: the media uri, b: the search query). */
  public static final class RequestMetadata implements Bundleable {
    public final Uri mediaUri;
    public final String searchQuery;
    public final android.os.Bundle extras;

    public RequestMetadata(com.uxcam.internals.cj builder) {
      this.mediaUri = (Uri) builder.a;
      this.searchQuery = (String) builder.b;
      this.extras = (android.os.Bundle) builder.d;
    }
  }
}
