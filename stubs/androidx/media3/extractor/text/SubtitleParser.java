// Stand-in for media3's SubtitleParser: only what this project calls.
package androidx.media3.extractor.text;

public interface SubtitleParser {
  interface Factory {
    Factory UNSUPPORTED = new Factory() {};
  }
}
