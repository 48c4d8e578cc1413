/*
 * Connects the face detector's output handler to FaceDetectorHelper: each result arrives together
 * with the image it was computed from, and both go to returnLivestreamResult, which needs the
 * image's width and height to turn the face box into fractions of the frame.
 */
package app.face.errors

import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.vision.facedetector.FaceDetectorResult

/** The face detector's result listener: hands each result to the helper. */
class FaceDetectionResultListener(val helper: FaceDetectorHelper) :
    OutputHandler.ResultListener<FaceDetectorResult, MPImage> {
    override fun run(result: FaceDetectorResult, input: MPImage) {
        helper.returnLivestreamResult(result, input)
    }
}
