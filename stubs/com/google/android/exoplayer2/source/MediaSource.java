// Stand-in for ExoPlayer 2's MediaSource: only what this project calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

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
}
