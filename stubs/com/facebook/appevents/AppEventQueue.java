// Stand-in for the Facebook SDK's AppEventQueue: only what this project calls (a: the pending
// events, c: the scheduled flush). It keeps the reason of each flush asked for.
package com.facebook.appevents;

import java.util.concurrent.ScheduledExecutorService;

import java.util.concurrent.Executors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class AppEventQueue {
  public static AppEventCollection a = new AppEventCollection();
  public static ScheduledFuture<?> c;
  public static final List<FlushReason> flushes = new ArrayList<>();

  public static void flushAndWait(FlushReason reason) {
    // Nothing is sent and no pending event is removed, unlike the SDK's flush.
    flushes.add(reason);
  }

  public static final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
  public static final Runnable d = () -> flushAndWait(FlushReason.TIMER);
}
