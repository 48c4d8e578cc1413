// Stand-in for datatransport's SynchronizationGuard: only what this project calls.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
  interface CriticalSection<T> {
    T execute();
  }
}
