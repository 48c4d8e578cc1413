// Stand-in for media3's MediaCodecAdapter: holds only what this project calls, in the form it is called.
package androidx.media3.exoplayer.mediacodec;

public interface MediaCodecAdapter {
  interface OnFrameRenderedListener {
    void onFrameRendered(long presentationTimeUs);
  }
}
