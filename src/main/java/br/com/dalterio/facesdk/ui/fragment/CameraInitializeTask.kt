/*
 * Suspends while the fragment's camera source opens and initializes the camera.
 */
package br.com.dalterio.facesdk.ui.fragment

internal class CameraInitializeTask(private val fragment: FaceCameraFragment) {

    suspend fun execute() {
        fragment.cameraSource.initializeCamera()
    }
}
