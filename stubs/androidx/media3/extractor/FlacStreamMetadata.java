// Stand-in for media3's FlacStreamMetadata: only what this project calls (shrunk e: sample rate,
// j: total samples).
package androidx.media3.extractor;

public class FlacStreamMetadata {
  public int e;
  public long j;
}
