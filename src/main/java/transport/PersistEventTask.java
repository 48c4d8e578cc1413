/*
 * Runs under the scheduler's synchronization guard, so the event write and the upload request
 * happen as one step. Persisting comes first, so when the store throws, no upload is scheduled for
 * an event that was never saved. The scheduler's store field is cast to SQLiteEventStore, so it
 * must hold that type.
 */
package transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * The scheduler's critical section: stores the event for its context, then asks the work
 * scheduler for a first upload attempt.
 */
public final class PersistEventTask implements SynchronizationGuard.CriticalSection<Object> {
    public final DefaultScheduler scheduler;

    public final TransportContext transportContext;

    public final EventInternal event;

    public PersistEventTask(DefaultScheduler defaultScheduler, TransportContext transportContext, EventInternal eventInternal) {
        this.scheduler = defaultScheduler;
        this.transportContext = transportContext;
        this.event = eventInternal;
    }

    @Override
    public final Object execute() {
        ((SQLiteEventStore) this.scheduler.e).persist(this.transportContext, this.event);
        this.scheduler.workScheduler.schedule(this.transportContext, 1);
        // The critical section has no value to give back.
        return null;
    }
}
