/*
 * PhotoCaptureCallback calls this with the upright captured Bitmap just before it finishes the
 * screen.
 */
package br.com.dalterio.facesdk

import android.graphics.Bitmap

/** Receives each image the face screen captures. */
interface FaceCallback {
    fun onFaceCapture(image: Bitmap)
}
