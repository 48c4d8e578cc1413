// Stand-in for media3's MediaMetricsListener: only what this project calls.
package androidx.media3.exoplayer.analytics;

public class MediaMetricsListener {
  /** The data type of the last failed load. */
  public int v;
}
