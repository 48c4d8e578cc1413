// Stand-in for media3's SlowMotionData: only what this project reads (a, b, c: a segment's start and end
// times and speed divisor, shrunk names).
package androidx.media3.extractor.metadata.mp4;

public final class SlowMotionData {
  public static final class Segment {
    public final long a;
    public final long b;
    public final int c;

    public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
      this.a = startTimeMs;
      this.b = endTimeMs;
      this.c = speedDivisor;
    }
  }
}
