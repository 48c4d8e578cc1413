// Stand-in for datatransport's Uploader: only what this project calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
  /** The event store. */
  public final Object i;

  public Uploader(Object eventStore) {
    this.i = eventStore;
  }
}
