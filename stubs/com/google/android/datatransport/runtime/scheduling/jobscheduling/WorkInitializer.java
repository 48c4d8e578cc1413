// Stand-in for datatransport's WorkInitializer: only what this project calls (b: the event store,
// c: the work scheduler, d: the guard).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public class WorkInitializer {
  public final SQLiteEventStore b;
  public final WorkScheduler c;

  public WorkInitializer(SQLiteEventStore store, WorkScheduler scheduler) {
    this.b = store;
    this.c = scheduler;
    this.d = store;
  }

  /** The synchronization guard (the event store). */
  public final Object d;
}
