/*
 * Runnable that, when run, tells the listener in the owner's b field that the first frame was
 * rendered, passing the stored elapsed time and then the surface object.
 */
package app.video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix;

public final class RenderedFirstFrameReporter implements Runnable {
    public final ScalingMatrix owner;
    public final Object surface;
    public final long elapsedTime;

    public RenderedFirstFrameReporter(ScalingMatrix owner, Object surface, long elapsedTime) {
        this.owner = owner;
        this.surface = surface;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        ScalingMatrix scalingMatrix = this.owner;
        // The values are fixed at construction, so a later run reports them as captured, and a
        // null owner fails here with NullPointerException.
        scalingMatrix.getClass();
        ((VideoRendererEventListener) scalingMatrix.b).onRenderedFirstFrame(this.elapsedTime, this.surface);
    }
}
