// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector: only what this project calls.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;
import java.util.ArrayList;
import java.util.List;

public class DefaultAnalyticsCollector {
  public final ListenerSet f = new ListenerSet();
  public final List<AnalyticsListener.EventTime> eventTimes = new ArrayList<>();
  public final List<Integer> eventFlags = new ArrayList<>();
  private final List<AnalyticsListener> listeners = new ArrayList<>();

  public void addListener(AnalyticsListener listener) {
    // Goes to a plain list, not to f; ExoPlayer adds listeners to its ListenerSet.
    listeners.add(listener);
  }

  public AnalyticsListener.EventTime generateCurrentPlayerMediaPeriodEventTime() {
    return new AnalyticsListener.EventTime();
  }

  /** Keeps the event's time and flag and hands the event to each listener. */
  public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event<AnalyticsListener> event) {
    eventTimes.add(eventTime);
    eventFlags.add(eventFlag);
    for (AnalyticsListener listener : listeners) {
      event.invoke(listener);
    }
  }
}
