/*
 * Captures one upstream-discard event and, when run, reports it to a listener with the
 * dispatcher's current window index and the media period id given at construction.
 */
package media.source;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class UpstreamDiscardNotifier implements Runnable {
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    /**
     * Typed as Object, but only ever assigned a MediaSourceEventListener, which the cast in run
     * relies on.
     */
    public final Object listener;
    /**
     * Unlike in the load-error notifier, the period id comes from the constructor rather than the
     * dispatcher, so it can differ from eventDispatcher.mediaPeriodId.
     */
    public final MediaSource.MediaPeriodId mediaPeriodId;
    public final MediaLoadData mediaLoadData;

    public UpstreamDiscardNotifier(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener listener, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.mediaPeriodId = mediaPeriodId;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int windowIndex = this.eventDispatcher.windowIndex;
        ((MediaSourceEventListener) this.listener).onUpstreamDiscarded(windowIndex, this.mediaPeriodId, this.mediaLoadData);
    }
}
