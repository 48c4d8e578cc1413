/*
 * Runnable that stores a frame count and a processing offset. When run, it passes them, count
 * first, to onVideoFrameProcessingOffset on the listener in the owner's b field.
 */
package app.video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix;

public final class FrameProcessingOffsetReporter implements Runnable {
    public final ScalingMatrix owner;
    public final long processingOffset;
    public final int processedFrameCount;

    public FrameProcessingOffsetReporter(int processedFrameCount, long processingOffset, ScalingMatrix owner) {
        this.owner = owner;
        this.processingOffset = processingOffset;
        this.processedFrameCount = processedFrameCount;
    }

    @Override
    public final void run() {
        ScalingMatrix scalingMatrix = this.owner;
        // The constructor takes the count, then the offset, then the owner. getClass() makes a
        // null owner fail with NullPointerException before b is cast.
        scalingMatrix.getClass();
        ((VideoRendererEventListener) scalingMatrix.b).onVideoFrameProcessingOffset(this.processedFrameCount, this.processingOffset);
    }
}
