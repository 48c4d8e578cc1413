// Stand-in for media3's FlvExtractor: only what this project calls.
package androidx.media3.extractor.flv;

import androidx.media3.extractor.Extractor;

public final class FlvExtractor implements Extractor {
}
