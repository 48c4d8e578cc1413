// Stand-in for media3's EncoderUtil: only what this project calls. The encoders are the device's
// codecs that encode the given type.
package androidx.media3.transformer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import com.google.common.collect.ImmutableList;

public final class EncoderUtil {
  public static ImmutableList<MediaCodecInfo> getSupportedEncoders(String mimeType) {
    ImmutableList.Builder<MediaCodecInfo> encoders = ImmutableList.builder();
    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
      if (!info.isEncoder()) continue;
      for (String type : info.getSupportedTypes()) {
        if (type.equalsIgnoreCase(mimeType)) {
          encoders.add(info);
          break;
        }
      }
    }
    return encoders.build();
  }
}
