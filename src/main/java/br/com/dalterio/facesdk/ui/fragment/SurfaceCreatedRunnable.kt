/*
 * Marks the fragment's surface as created and then starts the preview, both on the main dispatcher
 * within the fragment's lifecycle scope.
 */
package br.com.dalterio.facesdk.ui.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SurfaceCreatedRunnable(val fragment: FaceCameraFragment) : Runnable {
    override fun run() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.isSurfaceCreated = true
            fragment.startPreview()
        }
    }
}
