/*
 * Holds a deferred call that needs two untyped values: run chooses a branch by index, casts both
 * receiver and parameter to that branch's types, and then completes a pending result, re-enables
 * views, or passes the values to a static helper or listener. The casts happen only inside run, so
 * a mismatched pair throws there. Branch 3 blocks its thread while it waits, so it has to be
 * posted to a worker thread rather than the main thread.
 */
package app.runnable

import android.content.Context
import android.view.View
import androidx.camera.core.ImageProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.appsflyer.internal.AFj1rSDK
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.uxcam.internals.gk
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import java.util.ArrayList

/**
 * Runs one of several deferred actions, selected by [index], on [receiver] with [parameter].
 */
class MultiErrorRunnable(val index: Int, val receiver: Any?, val parameter: Any?) : Runnable {
    override fun run() {
        when (index) {
            // The interruption's message may be null, and it is passed unchanged as the error
            // message.
            0 -> {
                (receiver as Result).error("MediaInfo", (parameter as InterruptedException).message, null)
            }

            // Casting parameter here also smart-casts it, so the next two lines use it as a
            // FaceCameraFragment without repeating the cast.
            1 -> {
                (receiver as View).isEnabled = true
                (parameter as FaceCameraFragment).btnFlash.isEnabled = true
                parameter.btnSwitchCamera.isEnabled = true
                parameter.btnCapture.isEnabled = true
            }

            2 -> (receiver as ConnectivityBroadcastReceiver).b.success(parameter as ArrayList<*>)
            3 -> {
                (parameter as TaskCompletionSource<String?>).run {
                    with(receiver as FlutterFirebaseAnalyticsPlugin) {
                        // Tasks.await blocks until the app instance id task finishes, and it
                        // throws if the task failed or the wait was interrupted; the catch turns
                        // either outcome into setException, so a failed lookup still completes the
                        // source.
                        try {
                            setResult(Tasks.await(a.appInstanceId))
                        } catch (e: Exception) {
                            setException(e)
                        }
                    }
                }

            }

            4 -> TakePictureRequest.c(receiver as TakePictureRequest, parameter as ImageProxy)
            5 -> {
                val surface = receiver as DeferrableSurface
                DeferrableSurface.c(parameter as String, surface)
            }

            6 -> SurfaceProcessorWithExecutor.a(receiver as SurfaceProcessorWithExecutor, parameter as SurfaceOutput)
            7 -> AFj1rSDK.a(receiver as AFj1rSDK, parameter as Context)
            else -> {
                val dispatcher = receiver as gk
                val counters = parameter as DecoderCounters
                // Synchronizes on the counters before they are reported
                synchronized(counters) {}
                val listener = dispatcher.b as AudioRendererEventListener
                listener.onAudioDisabled(counters)
            }
        }
    }
}
