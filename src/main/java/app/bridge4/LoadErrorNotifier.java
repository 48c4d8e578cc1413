/*
 * Delivers one load error, with its cancel flag, to an ExoPlayer 2 media source listener when run,
 * reading the window index and media period id from the dispatcher at that moment.
 */
package app.bridge4;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorNotifier implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;

    /**
     * Stored as Object but only ever set from a MediaSourceEventListener argument, so the cast in
     * run cannot fail for instances built by this constructor.
     */
    public final Object listener;

    public final LoadEventInfo loadEventInfo;

    public final MediaLoadData mediaLoadData;

    public final IOException error;

    public final boolean wasCanceled;

    public LoadErrorNotifier(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.dispatcher = eventDispatcher;
        this.listener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        MediaSourceEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        ((MediaSourceEventListener) this.listener).onLoadError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
    }
}
