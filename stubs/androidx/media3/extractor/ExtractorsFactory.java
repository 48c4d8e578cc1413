// Stand-in for media3's ExtractorsFactory: only what this project calls.
package androidx.media3.extractor;

public interface ExtractorsFactory {
  Extractor[] createExtractors();
}
