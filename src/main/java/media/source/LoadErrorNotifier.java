package media.source;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Captures one load-error event so it can be delivered later as a Runnable, for example posted to
 * the listener's handler.
 */
public final class LoadErrorNotifier implements Runnable {
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    /**
     * Stored as Object but always a MediaSourceEventListener, since the constructor accepts only
     * that type; run() relies on this for its cast.
     */
    public final Object listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorNotifier(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        this.eventDispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.eventDispatcher;
        // The window index and period id come from the dispatcher's fields when run() executes,
        // not when the task was built.
        int windowIndex = eventDispatcher.windowIndex;
        Object listener = this.listener;
        LoadEventInfo loadEventInfo = this.loadEventInfo;
        MediaLoadData mediaLoadData = this.mediaLoadData;
        IOException iOException = this.error;
        boolean wasCanceled = this.wasCanceled;
        ((MediaSourceEventListener) listener).onLoadError(windowIndex, eventDispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, iOException, wasCanceled);
    }
}
