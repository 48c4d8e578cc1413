package app.media.codec;

import android.media.MediaCodec;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter;

// Forwards MediaCodec frame-rendered callbacks to the adapter's listener.
public final class FrameRenderedForwarder implements MediaCodec.OnFrameRenderedListener {
  public final SynchronousMediaCodecAdapter synchronousAdapter;
  public final MediaCodecAdapter.OnFrameRenderedListener listener;

  public FrameRenderedForwarder(SynchronousMediaCodecAdapter synchronousAdapter, MediaCodecAdapter.OnFrameRenderedListener listener) {
    this.synchronousAdapter = synchronousAdapter;
    this.listener = listener;
  }

  @Override
  public final void onFrameRendered(MediaCodec codec, long presentationTimestampUs, long nanoTime) {
    // This only checks the adapter for null, throwing NullPointerException if it is null.
    this.synchronousAdapter.getClass();
    // The listener gets the adapter in place of the codec it wraps, with both times.
    this.listener.onFrameRendered(this.synchronousAdapter, presentationTimestampUs, nanoTime);
  }
}
