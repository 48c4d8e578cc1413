/*
 * Runnable that stores a dropped-frame count and elapsed time. When run, it reports them to the
 * listener held in the owner's b field.
 */
package app.video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix;

public final class DroppedFramesReporter implements Runnable {
    public final ScalingMatrix owner;
    public final int droppedFrameCount;
    public final long elapsedTime;

    public DroppedFramesReporter(int droppedFrameCount, long elapsedTime, ScalingMatrix owner) {
        this.owner = owner;
        this.droppedFrameCount = droppedFrameCount;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        ScalingMatrix scalingMatrix = this.owner;
        // getClass() makes a null owner fail with NullPointerException, and b must be a
        // VideoRendererEventListener or the cast throws ClassCastException.
        scalingMatrix.getClass();
        ((VideoRendererEventListener) scalingMatrix.b).onDroppedFrames(this.droppedFrameCount, this.elapsedTime);
    }
}
