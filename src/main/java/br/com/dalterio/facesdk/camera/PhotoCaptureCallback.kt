/*
 * Waits on the capture callback's thread for up to five seconds for an image in imagesQueue; the
 * bitmap goes to Config.callback before the activity finishes, so Config must be set by then.
 */
package br.com.dalterio.facesdk.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.util.Log
import br.com.dalterio.facesdk.Config
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Ends a still capture: takes the captured image from [imagesQueue], hands it as a Bitmap to the
 * face callback and closes the screen.
 */
class PhotoCaptureCallback(
    private val cameraSource: CameraSource,
    private val imagesQueue: ArrayBlockingQueue<Image>
) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        // poll returns null after the timeout instead of throwing; then nothing is delivered and
        // the screen stays open.
        val image = imagesQueue.poll(IMAGE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        if (image == null) {
            Log.e("FaceSDK/CameraSource", "No image arrived for the capture")
            return
        }
        // finally closes the image even when conversion throws, which frees its buffer in the
        // reader.
        val bitmap = try {
            cameraSource.toBitmap(image)
        } finally {
            image.close()
        }
        Config.callback.onFaceCapture(bitmap)
        cameraSource.activity.finish()
    }

    private companion object {
        const val IMAGE_TIMEOUT_MILLIS = 5000L
    }
}
