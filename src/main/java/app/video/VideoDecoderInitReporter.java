/*
 * Runnable that reports a video decoder's initialization to the listener in the owner's b field.
 * It passes the init timestamp, decoder name and init duration in that order.
 */
package app.video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix;

public final class VideoDecoderInitReporter implements Runnable {
    public final ScalingMatrix owner;
    public final String decoderName;
    public final long initTimestamp;
    public final long initDuration;

    public VideoDecoderInitReporter(ScalingMatrix owner, String decoderName, long initTimestamp, long initDuration) {
        this.owner = owner;
        this.decoderName = decoderName;
        this.initTimestamp = initTimestamp;
        this.initDuration = initDuration;
    }

    @Override
    public final void run() {
        ScalingMatrix scalingMatrix = this.owner;
        // getClass() rejects a null owner with NullPointerException, and b must be a
        // VideoRendererEventListener or the cast throws ClassCastException.
        scalingMatrix.getClass();
        ((VideoRendererEventListener) scalingMatrix.b).onVideoDecoderInitialized(this.initTimestamp, this.decoderName, this.initDuration);
    }
}
