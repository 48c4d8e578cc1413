// Stand-in for media3's AdtsExtractor: only what this project calls. It keeps its flags.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public final class AdtsExtractor implements Extractor {
  public final int flags;

  public AdtsExtractor(int flags) {
    this.flags = flags;
  }
}
