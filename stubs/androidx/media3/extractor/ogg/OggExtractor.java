// Stand-in for media3's OggExtractor: only what this project calls.
package androidx.media3.extractor.ogg;

import androidx.media3.extractor.Extractor;

public final class OggExtractor implements Extractor {
}
