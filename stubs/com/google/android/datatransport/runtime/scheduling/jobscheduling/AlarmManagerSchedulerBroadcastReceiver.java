// Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver: only what this project calls
// (a shrunk static it reads).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
  public static int a;
}
