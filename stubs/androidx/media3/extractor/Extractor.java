// Stand-in for media3's Extractor: only what this project calls. An extractor that wraps another one answers
// with the wrapped one.
package androidx.media3.extractor;

public interface Extractor {
  default Extractor getUnderlyingImplementation() {
    return this;
  }
}
