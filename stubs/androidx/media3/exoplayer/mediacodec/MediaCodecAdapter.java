// Stand-in for media3's MediaCodecAdapter: holds only what this project calls.
package androidx.media3.exoplayer.mediacodec;

public interface MediaCodecAdapter {
  interface OnFrameRenderedListener {
    void onFrameRendered(MediaCodecAdapter codec, long presentationTimeUs, long nanoTime);
  }
}
