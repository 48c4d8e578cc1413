// Stand-in for ExoPlayer 2's AnalyticsListener: only what this project calls.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
  final class EventTime {
  }
}
