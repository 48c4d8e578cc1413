/*
 * Captures one load-error event and, when run, passes it to a listener along with the window index
 * and media period id read from the dispatcher at that moment. Because the dispatcher fields are
 * read in run rather than in the constructor, later changes to the dispatcher show up in the
 * callback.
 */
package media.source;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorNotifier implements Runnable {
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    /**
     * Typed as Object, but the constructor only ever assigns a MediaSourceEventListener, which is
     * what the cast in run relies on.
     */
    public final Object listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    /**
     * Forwarded as given; it tells the listener whether the failed load was canceled.
     */
    public final boolean wasCanceled;

    public LoadErrorNotifier(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener listener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.eventDispatcher = eventDispatcher;
        this.listener = listener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        int windowIndex = eventDispatcher.windowIndex;
        ((MediaSourceEventListener) this.listener).onLoadError(windowIndex, eventDispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
    }
}
