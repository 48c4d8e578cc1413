/*
 * The permission is checked at two points: checkCameraPermission asks for it when it is missing,
 * and onSettingsResult handles the return from the settings screen. Both show the camera screen
 * through navigateToCameraFragment when the permission is held. A refusal in the system dialog
 * leads to the custom dialog, while a refusal after settings finishes the activity.
 */
package br.com.dalterio.facesdk.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.callbacks.CallbackAdapter
import app.runtime.ServiceTaskRunnable
import app.tasks4.DispatchRunnable
import app.ui.FeatureTaskRunnable
import app.ui.UiTaskRunnable
import br.com.dalterio.facesdk.R
import br.com.dalterio.facesdk.ui.dialog.AlertDialogButton
import br.com.dalterio.facesdk.ui.dialog.CustomAlertDialog
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

/**
 * The face capture screen: asks for the camera permission, then shows FaceCameraFragment. When the
 * permission is refused, a dialog offers the app's settings (coming back re-checks it) or cancels.
 */
class FaceCameraActivity : FragmentActivity() {

    /** Shown until the camera screen is in place. */
    internal lateinit var progressView: View

    /**
     * Registered in a property initializer, so it runs during construction; registering for
     * results after the activity has started throws.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackAdapter(this, 0)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.face_camera_activity)
        progressView = findViewById(R.id.progressBar)
        // Posting defers the task until the view is attached and onCreate has returned.
        progressView.post(DispatchRunnable(this, 0))
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored; only checkCameraPermission uses CAMERA_REQUEST.
        if (requestCode != CAMERA_REQUEST) return
        // An empty grantResults, as when the request is interrupted, counts as a refusal because
        // firstOrNull returns null.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(FeatureTaskRunnable(this, 3))
        } else {
            runOnUiThread(ServiceTaskRunnable(this, 1))
            CustomAlertDialog(
                "Permissão da câmera",
                "A câmera é necessária para capturar a face. Permita o acesso nas configurações.",
                AlertDialogButton("Configurações") {
                    // The package-scheme Uri points the settings screen at this app; coming back
                    // is handled through settingsLauncher's callback.
                    settingsLauncher.launch(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                    )
                },
                AlertDialogButton("Cancelar") { finish() }
            ).show(this)
        }
    }

    /** Shows the camera screen in place of the progress view. */
    internal fun navigateToCameraFragment() {
        // replace puts a fresh FaceCameraFragment in fragmentContainer in place of whatever is
        // there, and commit only schedules the transaction, so it has not run when this returns.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, FaceCameraFragment()).commit()
        runOnUiThread(UiTaskRunnable(this, 2))
    }

    companion object {
        private const val CAMERA_REQUEST = 1

        /**
         * Checked on every call, since the permission can be revoked in settings at any time.
         */
        private fun hasCameraPermission(activity: FaceCameraActivity) =
            activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        /** Shows the camera screen when the permission is held, else asks for it. */
        fun checkCameraPermission(activity: FaceCameraActivity) {
            if (hasCameraPermission(activity)) activity.navigateToCameraFragment()
            else activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }

        /** Back from the app's settings: the camera screen when the permission is now held, else the screen closes. */
        fun onSettingsResult(activity: FaceCameraActivity) {
            // Unlike checkCameraPermission, a missing permission here finishes the activity rather
            // than asking again.
            if (hasCameraPermission(activity)) activity.navigateToCameraFragment()
            else activity.finish()
        }
    }
}
