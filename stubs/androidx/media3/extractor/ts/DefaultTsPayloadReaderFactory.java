// Stand-in for media3's DefaultTsPayloadReaderFactory: only what this project calls. It keeps its flags
// and formats.
package androidx.media3.extractor.ts;

import androidx.media3.common.Format;
import java.util.List;

public final class DefaultTsPayloadReaderFactory {
  public final int flags;
  public final List<Format> closedCaptionFormats;

  public DefaultTsPayloadReaderFactory(int flags, List<Format> closedCaptionFormats) {
    this.flags = flags;
    this.closedCaptionFormats = closedCaptionFormats;
  }
}
