/*
 * One unit of work per preview frame: run() starts asynchronous detection of the frame at
 * frameTime on the helper's current detector, and every path that starts none clears
 * helper.isDetecting.
 */
package detection

import android.util.Log
import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import com.google.mediapipe.framework.image.MPImage

/** Hands one preview frame to the helper's detector; the result comes back through its result listener. */
class FaceDetectionTask(
    private val helper: FaceDetectorHelper,
    private val image: MPImage,
    private val frameTime: Long
) : Runnable {
    override fun run() {
        try {
            val detector = helper.faceDetector
            // With no detector, this task starts no detection and so triggers no result listener
            // call, which is why the flag is cleared here instead.
            if (detector == null) helper.isDetecting = false
            else detector.detectAsync(image, frameTime)
        } catch (e: RuntimeException) {
            Log.e("FaceSDK/FaceDetectorHelper", "Face detection failed: " + e.message)
            helper.isDetecting = false
        }
    }
}
