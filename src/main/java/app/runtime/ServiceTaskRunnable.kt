/*
 * Runs a deferred action chosen by an integer code: run() casts the stored target to the type its
 * kind expects and calls that type's handler. The creator must pair each kind with a matching
 * target, because a mismatch throws ClassCastException when the runnable executes rather than when
 * it is built.
 */
package app.runtime

import android.view.View

import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.compose.ui.platform.AndroidComposeView

import br.com.dalterio.facesdk.ui.FaceCameraActivity

import com.facebook.internal.FeatureManager
import com.facebook.internal.`FeatureManager$checkFeature$1`
import com.onesignal.core.internal.startup.StartupService

import io.flutter.plugins.camerax.CameraXLibraryPigeonInstanceManager

import java.util.concurrent.ScheduledFuture

/**
 * Runs one of several posted tasks on [target]; [kind] selects which one.
 */
class ServiceTaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0 to 7 are matched exactly; any other value, including a negative one, falls to
        // the else branch and the target is treated as an AndroidComposeView.
        when (kind) {
            0 -> StartupService.a(target as StartupService)
            1 -> {
                (target as FaceCameraActivity).let { activity ->
                    // hide the progress bar
                    activity.progressView.visibility = View.GONE
                }
            }
            2 -> CameraXLibraryPigeonInstanceManager.b(target as CameraXLibraryPigeonInstanceManager)
            3 -> Futures.i(target as ScheduledFuture<*>)
            4 -> SurfaceEdge.b(target as SurfaceEdge)
            5 -> VideoCapture.d(target as VideoCapture<*>)
            6 -> BufferedAudioStream.b(target as BufferedAudioStream)
            // The flag is read at the moment the runnable executes, not when it was posted, so the
            // listener gets whatever state the FeatureManager holds at that time.
            7 -> (target as `FeatureManager$checkFeature$1`).let {
                val isEnabled = FeatureManager.isEnabled(it.b)
                it.a.onCompleted(isEnabled)
            }
            else -> AndroidComposeView.c(target as AndroidComposeView)
        }
    }
}
