/*
 * Ties a child media source's timeline refreshes back to its composite parent, forwarding each
 * callback with the child id fixed at construction so that the parent can tell which child
 * changed.
 */
package media.source;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

public final class ChildSourceRefreshListener implements MediaSource.MediaSourceCaller {
    public final CompositeMediaSource compositeMediaSource;
    /**
     * Passed back unchanged on every refresh, where it identifies the child to the composite.
     */
    public final Object childId;

    public ChildSourceRefreshListener(CompositeMediaSource compositeMediaSource, Object childId) {
        this.compositeMediaSource = compositeMediaSource;
        this.childId = childId;
    }

    @Override // androidx.media3.exoplayer.source.MediaSource.MediaSourceCaller
    public final void onSourceInfoRefreshed(BaseMediaSource baseMediaSource, Timeline timeline) {
        this.compositeMediaSource.onChildSourceInfoRefreshed(this.childId, baseMediaSource, timeline);
    }
}
