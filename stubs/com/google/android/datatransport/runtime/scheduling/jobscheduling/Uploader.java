// Stand-in for datatransport's Uploader: only what this project calls.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
  /** The event store. */
  public final Object i;
  /** The event store, as the other callers read it (the same object). */
  public final Object c;

  public Uploader(Object eventStore) {
    this.i = eventStore;
    this.c = eventStore;
  }
}
