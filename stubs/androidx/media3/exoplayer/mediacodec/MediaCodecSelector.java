// Stand-in for media3's MediaCodecSelector: holds only what this project calls.
package androidx.media3.exoplayer.mediacodec;

import java.util.List;

public interface MediaCodecSelector {
  List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder);
}
