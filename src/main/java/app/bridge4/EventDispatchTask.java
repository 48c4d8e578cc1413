/*
 * Runs one of three deferred calls selected by variant over four untyped slots. Variant 0 forwards
 * a load completion to an ExoPlayer 2 listener, and variant 1 forwards a load cancellation to a
 * Media3 listener, both taking the window index and period id from the dispatcher in the first
 * slot. Any other variant schedules a transport event: it resolves a backend for the context, lets
 * the backend decorate the event, persists the result inside the event store's critical section
 * and then reports the outcome. The callback is given null after a successful persist, or the
 * exception otherwise.
 */
package app.bridge4;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.util.logging.Logger;

import transport.PersistEventTask;

public final class EventDispatchTask implements Runnable {
    // Selects which of the bundled tasks runs.
    public final int variant;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public EventDispatchTask(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
                int windowIndex = eventDispatcher.windowIndex;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.second;
                mediaSourceEventListener.onLoadCompleted(windowIndex, eventDispatcher.mediaPeriodId, (LoadEventInfo) this.third, (MediaLoadData) this.fourth);
                return;
            case 1:
                androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher eventDispatcher2 = (androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher) this.first;
                int windowIndex2 = eventDispatcher2.windowIndex;
                androidx.media3.exoplayer.source.MediaSourceEventListener mediaSourceEventListener2 = (androidx.media3.exoplayer.source.MediaSourceEventListener) this.second;
                mediaSourceEventListener2.onLoadCanceled(windowIndex2, eventDispatcher2.mediaPeriodId, (androidx.media3.exoplayer.source.LoadEventInfo) this.third, (androidx.media3.exoplayer.source.MediaLoadData) this.fourth);
                return;
            default:
                TransportContext transportContext = (TransportContext) this.second;
                TransportScheduleCallback transportScheduleCallback = (TransportScheduleCallback) this.third;
                EventInternal eventInternal = (EventInternal) this.fourth;
                DefaultScheduler defaultScheduler = (DefaultScheduler) this.first;
                // getClass() throws a NullPointerException for a null scheduler before the try
                // block, so that case escapes run without reaching the callback.
                defaultScheduler.getClass();
                Logger logger = DefaultScheduler.f;
                try {
                    TransportBackend transportBackend = defaultScheduler.c.get(transportContext.getBackendName());
                    // An unregistered backend name is reported through the callback as an
                    // IllegalArgumentException and nothing is stored; the warning and the
                    // exception carry the same message.
                    if (transportBackend == null) {
                        String message = "Transport backend '" + transportContext.getBackendName() + "' is not registered";
                        logger.warning(message);
                        transportScheduleCallback.onSchedule(new IllegalArgumentException(message));
                        return;
                    }
                    // The backend's decorated event, not the original one, is what gets persisted.
                    EventInternal decorated = transportBackend.decorate(eventInternal);
                    ((SQLiteEventStore) defaultScheduler.e).runCriticalSection(new PersistEventTask(defaultScheduler, transportContext, decorated));
                    transportScheduleCallback.onSchedule(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    transportScheduleCallback.onSchedule(e);
                    return;
                }
        }
    }
}
