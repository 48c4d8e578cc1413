// Stand-in for datatransport's WorkScheduler: only what this project calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
  void schedule(TransportContext transportContext, int attemptNumber);

  /** Forwards to the two-argument form; force is not kept here. */
  default void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
    schedule(transportContext, attemptNumber);
  }
}
