/*
 * Starts a capture run when the start control is tapped, locking the controls and then launching
 * the animation, the capture and face detection.
 */
package br.com.dalterio.facesdk.ui.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartClickListener(val fragment: FaceCameraFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Disabling these blocks repeat taps and navigation during the run, and this listener
        // never turns them back on.
        view.isEnabled = false
        fragment.btnBack.isEnabled = false
        fragment.btnFlash.isEnabled = false
        fragment.btnSwitchCamera.isEnabled = false
        fragment.surfaceView.post(fragment.animationTask.value)
        // startCapture runs on an IO coroutine, while startDetectFaces is posted to run later on
        // the view's main thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.startCapture()
        }
        view.post{fragment.startDetectFaces()}
    }

}
