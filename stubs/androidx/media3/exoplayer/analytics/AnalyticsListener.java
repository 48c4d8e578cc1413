// Stand-in for media3's AnalyticsListener: only what this project names.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
  final class EventTime {
  }
}
