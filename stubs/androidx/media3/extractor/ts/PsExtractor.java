// Stand-in for media3's PsExtractor: only what this project calls.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public final class PsExtractor implements Extractor {
}
