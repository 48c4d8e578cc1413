/*
 * Takes one still picture. It first drains the capture reader and routes new images into a small
 * queue. Next it sends an auto-exposure precapture trigger through the preview request. Finally it
 * stops the repeating preview and issues a still capture, whose PhotoCaptureCallback receives the
 * queue.
 */
package br.com.dalterio.facesdk.ui.fragment

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.util.Log
import br.com.dalterio.facesdk.camera.PhotoCaptureCallback
import face.camera.ImageQueueListener
import java.util.concurrent.ArrayBlockingQueue

internal class PhotoCaptureTask(private val fragment: FaceCameraFragment) {

    fun execute() {
        val cameraSource = fragment.cameraSource
        with(cameraSource) {
            // Returns without capturing when onStop has released the session or either reader.
            if (captureSession == null || captureImageReader == null || previewImageReader == null) return
            // Stale images are drained and closed so that only the still from this request reaches the queue.
            while (captureImageReader!!.acquireNextImage()?.also { it.close() } != null) { }

            // Holds up to three images passed on by ImageQueueListener for PhotoCaptureCallback.
            val imagesQueue = ArrayBlockingQueue<Image>(3)
            captureImageReader!!.setOnImageAvailableListener(
                ImageQueueListener(imagesQueue), imageHandler
            )
            val captureRequest = captureSession!!.device.createCaptureRequest(
                CameraDevice.TEMPLATE_STILL_CAPTURE
            )
            captureRequest.addTarget(captureImageReader!!.surface)
            val previewRequest = previewRequestBuilder
            val localBackgroundHandler = backgroundHandler
            if (captureSession != null) {
                try {
                    // The precapture trigger is set on the shared preview builder and sent once as
                    // a single request, ahead of the still.
                    previewRequest.set(
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START
                    )
                    captureSession!!.capture(previewRequest.build(), null, localBackgroundHandler)
                } catch (e: CameraAccessException) {
                    Log.e("FaceSDK/CameraSource", e.toString())
                }
            }
            setFlashMode(captureRequest, null)
            with(captureSession!!) {
                // Stopping the repeating preview and aborting in-flight requests clears the
                // session before the still request runs on the background handler.
                stopRepeating()
                abortCaptures()
                capture(
                    captureRequest.build(), PhotoCaptureCallback(
                        cameraSource,
                        imagesQueue
                    ), localBackgroundHandler
                )
            }
        }
    }
}
