/*
 * Hands each detection status from the detector to the face camera fragment, switching to the UI
 * thread for processFaceDetectionResult.
 */
package com.google.android.play.integrity.internal

import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

/** FaceCameraFragment's detector listener: each status is shown on the UI thread. */
class FaceCameraDetectorListener(private val fragment: FaceCameraFragment) : FaceDetectorHelper.DetectorListener {
    override fun onResults(status: FaceDetectorHelper.DetectionStatus) {
        // Once the fragment is detached, activity is null and the status is dropped.
        fragment.activity?.runOnUiThread { fragment.processFaceDetectionResult(status) }
    }
}
