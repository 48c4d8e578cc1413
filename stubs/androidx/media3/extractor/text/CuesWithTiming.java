// Stand-in for media3's CuesWithTiming: holds only what this project calls (shrunk fields: b the start
// time, c the duration).
package androidx.media3.extractor.text;

public class CuesWithTiming {
  public long b;
  public long c;
}
