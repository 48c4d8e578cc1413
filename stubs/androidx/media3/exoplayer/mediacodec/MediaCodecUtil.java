// Stand-in for media3's MediaCodecUtil: holds only what this project calls. The decoders are the
// platform's decoders of the mime type.
package androidx.media3.exoplayer.mediacodec;

import android.media.MediaCodecList;
import java.util.ArrayList;
import java.util.List;

public final class MediaCodecUtil {
  private MediaCodecUtil() {}

  /**
   * Unlike media3, this stub ignores the secure and tunneling flags and neither filters nor ranks
   * the decoders.
   */
  public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) {
    List<MediaCodecInfo> decoders = new ArrayList<>();
    for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
      if (info.isEncoder()) continue;
      for (String type : info.getSupportedTypes()) {
        if (type.equalsIgnoreCase(mimeType)) decoders.add(new MediaCodecInfo(info.getName()));
      }
    }
    return decoders;
  }
}
