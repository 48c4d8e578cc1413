/*
 * Forwards timeline refreshes from a child source to the wrapped MaskingMediaSource through its
 * static a method.
 */
package app.bridge4;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class MaskingSourceCaller implements MediaSource.MediaSourceCaller {
    public final MaskingMediaSource source;

    public MaskingSourceCaller(MaskingMediaSource maskingMediaSource) {
        this.source = maskingMediaSource;
    }

    @Override
    public final void onSourceInfoRefreshed(BaseMediaSource baseMediaSource, Timeline timeline) {
        MaskingMediaSource.a(this.source, timeline);
    }
}
