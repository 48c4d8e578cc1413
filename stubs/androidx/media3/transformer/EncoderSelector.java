// Stand-in for media3's EncoderSelector: only what this project calls.
package androidx.media3.transformer;

import android.media.MediaCodecInfo;
import com.google.common.collect.ImmutableList;

public interface EncoderSelector {
  ImmutableList<MediaCodecInfo> selectEncoderInfos(String mimeType);
}
