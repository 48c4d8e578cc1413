// Stand-in for media3's Ac4Extractor: only what this project calls.
package androidx.media3.extractor.ts;

import androidx.media3.extractor.Extractor;

public final class Ac4Extractor implements Extractor {
}
