// Stand-in for media3's MediaSource: only what this project calls.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Timeline;

public interface MediaSource {
  interface MediaSourceCaller {
    void onSourceInfoRefreshed(BaseMediaSource source, Timeline timeline);
  }

  class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
      this.periodUid = periodUid;
    }
  }

  interface Factory {
  }
}
