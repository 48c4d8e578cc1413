// Stand-in for datatransport's Clock: only what this project calls.
package com.google.android.datatransport.runtime.time;

public interface Clock {
  long getTime();
}
