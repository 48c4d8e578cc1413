/*
 * Fetches the video frame closest to timeUs, using OPTION_CLOSEST rather than the nearest sync
 * frame, scaled to the given width and height.
 */
package app.video.frames;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public abstract class FrameExtractor {
    public static Bitmap getScaledFrame(MediaMetadataRetriever retriever, long timeUs, int width, int height) {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, width, height);
    }

    // Intentionally empty.
    public static void noOp() {}
}
