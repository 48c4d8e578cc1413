// Stand-in for media3's CompositeMediaSource: only what this project calls. A subclass takes the refreshes of
// its children.
package androidx.media3.exoplayer.source;

import androidx.media3.common.Timeline;

public abstract class CompositeMediaSource<T> extends BaseMediaSource {
  public abstract void onChildSourceInfoRefreshed(T childSourceId, BaseMediaSource mediaSource, Timeline timeline);
}
