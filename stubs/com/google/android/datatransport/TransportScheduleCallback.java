// Stand-in for datatransport's TransportScheduleCallback: only what this project calls.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
  void onSchedule(Exception error);
}
