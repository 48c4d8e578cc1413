// Stand-in for datatransport's SQLiteEventStore: only what this project calls. It works on the
// database it is given, keeps persisted events in memory and runs critical sections in place.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import java.util.ArrayList;
import java.util.List;

public class SQLiteEventStore implements SynchronizationGuard {
  private final SQLiteDatabase db;
  /** The wall clock. */
  public final Clock b;
  public final List<Object[]> persisted = new ArrayList<>();

  public SQLiteEventStore(SQLiteDatabase db, Clock clock) {
    this.db = db;
    this.b = clock;
  }

  public SQLiteDatabase getDb() {
    return db;
  }

  public <T> T runCriticalSection(SynchronizationGuard.CriticalSection<T> criticalSection) {
    // No database transaction is opened, unlike datatransport, which runs the section in one.
    return criticalSection.execute();
  }

  /** Whether the store holds events for the context (shrunk static). */
  public static Boolean b(SQLiteEventStore store, TransportContext transportContext, SQLiteDatabase db) {
    for (Object[] entry : store.persisted) if (entry[0].equals(transportContext)) return true;
    return false;
  }

  public void persist(TransportContext transportContext, EventInternal event) {
    // Kept in memory only; datatransport inserts the event into the database.
    persisted.add(new Object[] {transportContext, event});
  }

  /** Runs the function on this store in place. */
  public <T> T inTransaction(java.util.function.Function<SQLiteEventStore, T> function) {
    return function.apply(this);
  }
}
