// Stand-in for media3's TrackOutput: holds only what this project calls.
package androidx.media3.extractor;

import androidx.media3.common.Format;

public interface TrackOutput {
  void format(Format format);
}
