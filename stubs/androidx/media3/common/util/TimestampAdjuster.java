// Stand-in for media3's TimestampAdjuster: only what this project calls (it keeps its first timestamp).
package androidx.media3.common.util;

public final class TimestampAdjuster {
  public final long firstSampleTimestampUs;

  public TimestampAdjuster(long firstSampleTimestampUs) {
    this.firstSampleTimestampUs = firstSampleTimestampUs;
  }
}
