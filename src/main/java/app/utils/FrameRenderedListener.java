/*
 * Bridges MediaCodec's frame-rendered callback to a MediaCodecAdapter listener and passes on only
 * the presentation time; the codec and nanoTime are dropped. The helper is only dereferenced, so a
 * null helper throws NullPointerException on every callback, before the listener runs.
 */
package app.utils;

import android.media.MediaCodec;

import androidx.core.view.MenuHostHelper;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final MenuHostHelper helper;
    public final MediaCodecAdapter.OnFrameRenderedListener renderedListener;

    public FrameRenderedListener(MenuHostHelper helper, MediaCodecAdapter.OnFrameRenderedListener renderedListener) {
        this.helper = helper;
        this.renderedListener = renderedListener;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        helper.getClass();
        renderedListener.onFrameRendered(presentationTimeUs);
    }
}
