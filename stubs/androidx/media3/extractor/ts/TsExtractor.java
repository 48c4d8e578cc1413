// Stand-in for media3's TsExtractor: only what this project calls. It keeps what it was made with.
package androidx.media3.extractor.ts;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.text.SubtitleParser;

public final class TsExtractor implements Extractor {
  public final int mode;
  public final int extractorFlags;
  public final SubtitleParser.Factory subtitleParserFactory;
  public final TimestampAdjuster timestampAdjuster;
  public final DefaultTsPayloadReaderFactory payloadReaderFactory;

  /**
   * Only stores its arguments, while media3's constructor also sets up its parsing state, such as
   * the list of timestamp adjusters.
   */
  public TsExtractor(int mode, int extractorFlags, SubtitleParser.Factory subtitleParserFactory,
      TimestampAdjuster timestampAdjuster, DefaultTsPayloadReaderFactory payloadReaderFactory) {
    this.mode = mode;
    this.extractorFlags = extractorFlags;
    this.subtitleParserFactory = subtitleParserFactory;
    this.timestampAdjuster = timestampAdjuster;
    this.payloadReaderFactory = payloadReaderFactory;
  }
}
