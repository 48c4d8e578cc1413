// Stand-in for media3's MediaSource: only what this project calls.
package androidx.media3.exoplayer.source;

public interface MediaSource {
  class MediaPeriodId {
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
      this.periodUid = periodUid;
    }
  }
}
