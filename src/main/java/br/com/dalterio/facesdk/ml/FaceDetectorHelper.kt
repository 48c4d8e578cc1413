/*
 * Detection results come back through FaceDetectionResultListener into returnLivestreamResult,
 * which classifies them and passes a status to the listener. isDetecting works as a busy flag
 * shared with frame submission: the result path and clearFaceDetector both clear it, so callers
 * can skip new frames while one is in flight.
 */
package br.com.dalterio.facesdk.ml

import android.content.Context
import android.util.Log
import app.callbacks2.ActionRunnable
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector
import com.google.mediapipe.tasks.vision.facedetector.FaceDetectorResult
import java.util.concurrent.ExecutorService

/**
 * Runs the face detector on preview frames (setup: app.callbacks2.CallbackRunnable kind 1, on the
 * background executor) and turns each result into a DetectionStatus for the listener: no face,
 * several faces (unless allowed), or the one face's place and size against the centre of the frame.
 */
class FaceDetectorHelper(
    val context: Context,
    val minConfidence: Float,
    private val allowMultipleFaces: Boolean,
    private val listener: DetectorListener?
) {
    var backgroundExecutor: ExecutorService? = null
    var faceDetector: FaceDetector? = null

    /** True from the moment a frame is queued until its result (or error) is back. */
    @Volatile
    @JvmField
    var isDetecting = false

    /** What a frame shows; FaceCameraFragment has a feedback message for each status. */
    enum class DetectionStatus {
        NO_DETECTION, DETECTION_DISABLED, MULTIPLE_FACES, OK, TOO_CLOSE, TOO_FAR,
        ON_THE_LEFT, ON_THE_RIGHT, TOO_UP, TOO_DOWN
    }

    interface DetectorListener {
        fun onResults(status: DetectionStatus)
    }

    /** Closes the detector; frames arriving afterwards are not detected. */
    fun clearFaceDetector() {
        ActionRunnable(this, 2).run()
        // Cleared after closing, so a frame whose result never arrives cannot leave the flag stuck
        // true.
        isDetecting = false
    }

    fun returnLivestreamResult(result: FaceDetectorResult, input: MPImage) {
        val detections = result.detections()
        val status = when {
            // The empty case is checked first, so an empty result is never MULTIPLE_FACES.
            detections.isEmpty() -> DetectionStatus.NO_DETECTION
            detections.size > 1 && !allowMultipleFaces -> DetectionStatus.MULTIPLE_FACES
            else -> {
                // The list is never empty here, so maxBy cannot throw; when several faces are
                // allowed, the one with the largest box area is judged.
                val box = detections.maxBy { it.boundingBox().width() * it.boundingBox().height() }.boundingBox()
                // Box and frame sizes are in pixels, and dividing gives fractions of the frame: a
                // box 300 wide centred at x 240 in a 480-wide frame gives width 0.625 and x 0.5.
                val width = box.width() / input.width
                val x = box.centerX() / input.width
                val y = box.centerY() / input.height
                // Order settles overlaps: size is judged before position and horizontal before
                // vertical, so a face both too close and to the left reports TOO_CLOSE. OK needs
                // width between 0.25 and 0.8 and both centre coordinates between 0.35 and 0.65.
                when {
                    width > 0.8f -> DetectionStatus.TOO_CLOSE
                    width < 0.25f -> DetectionStatus.TOO_FAR
                    x < 0.35f -> DetectionStatus.ON_THE_LEFT
                    x > 0.65f -> DetectionStatus.ON_THE_RIGHT
                    y < 0.35f -> DetectionStatus.TOO_UP
                    y > 0.65f -> DetectionStatus.TOO_DOWN
                    else -> DetectionStatus.OK
                }
            }
        }
        Log.d(TAG, "Detection status: $status")
        // Cleared before the listener runs, so the listener may queue the next frame at once.
        isDetecting = false
        listener?.onResults(status)
    }

    private companion object {
        const val TAG = "FaceSDK/FaceDetectorHelper"
    }
}
