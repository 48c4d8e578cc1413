// Stand-in for datatransport's DefaultScheduler: only what this project calls. It keeps the
// backends, the event store and the work scheduler it is given.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import java.util.logging.Logger;

public class DefaultScheduler {
  public static final Logger f = Logger.getLogger(DefaultScheduler.class.getName());

  public final BackendRegistry c;
  /** The event store. */
  public final Object e;
  public final WorkScheduler workScheduler;

  public DefaultScheduler(BackendRegistry backendRegistry, Object eventStore, WorkScheduler workScheduler) {
    this.c = backendRegistry;
    this.e = eventStore;
    this.workScheduler = workScheduler;
  }
}
