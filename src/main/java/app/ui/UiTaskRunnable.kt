/*
 * Runs a deferred action chosen by an integer code, casting the stored target to the type each
 * kind expects before acting on it. Several kinds forward to a handler on the target's type.
 * Others act inline: recording an elapsed time, adjusting face-camera views from the shared
 * Config, releasing a surface use or a latch count, and answering Flutter method calls. Any
 * mismatch between kind and target type throws ClassCastException inside run().
 */
package app.ui

import android.view.View

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.Futures
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import br.com.dalterio.facesdk.Config
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

import com.appsflyer.internal.AFe1ySDK
import com.facebook.appevents.`AppEventsManager$start$1`
import com.mr.flutter.plugin.filepicker.MethodResultWrapper
import com.uxcam.internals.ao

import io.livekit.plugin.Visualizer

import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

import org.apache.tika.parser.external.ExternalParser

/**
 * Runs one of several posted tasks on [target]; [kind] selects which one.
 */
class UiTaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0 to 11 are matched exactly; any other value reaches the else branch and the
        // target must be a MethodResultWrapper.
        when (kind) {
            0 -> DelayMetCommandHandler.a(target as DelayMetCommandHandler)
            1 -> {
                (target as ao).let { sessionTimer ->
                    val timeInForeground = System.currentTimeMillis() - sessionTimer.b
                    // A zero or negative difference is stored as 0, so the value written is never
                    // negative: with b at 1000 and the clock at 1500 the result is 500, but with
                    // the clock at 900 it is -100 and 0 is written instead.
                    if (timeInForeground <= 0) {
                        sessionTimer.c.b_2 = 0L
                    } else {
                        sessionTimer.c.b_2 = timeInForeground
                    }
                }
            }
            2 -> {
                (target as FaceCameraActivity).let { activity ->
                    // hide the progress bar
                    activity.progressView.visibility = View.GONE
                }
            }
            3 -> {
                (target as FaceCameraFragment).let { fragment ->
                    val config = Config.config
                    // The capture button is changed only without auto capture and with the button enabled;
                    // otherwise it keeps its visibility. The loading text below is hidden in every
                    // case.
                    if (!config.faceDetection.autoCapture) {
                        if (config.captureButton.enabled) {
                            // show the capture button unless continuous capture is on
                            fragment.btnCapture.visibility = if (!config.continuousCapture.enabled) View.VISIBLE else View.GONE
                        }
                    }

                    // hide the loading text
                    fragment.tvLoading.visibility = View.GONE
                }
            }
            4 -> SurfaceRequest.d(target as SurfaceRequest)
            5 -> Futures.b(target as ScheduledFuture<*>)
            // Each run lowers the surface's use count by exactly one, so it must be posted once
            // for each matching increment.
            6 -> (target as DeferrableSurface).decrementUseCount()
            7 -> {
                (target as AFe1ySDK).AFAdRevenueData()
            }
            // Each run takes one from the latch; threads waiting on it are released only when the
            // count reaches zero.
            8 -> (target as CountDownLatch).countDown()
            9 -> (target as `AppEventsManager$start$1`).let { attributionsManager ->
                attributionsManager.javaClass
            }
            10 -> {
                (target as Visualizer).let { visualizer ->
                    visualizer.c?.success(visualizer.f)
                }
            }
            11 -> ExternalParser.a(target as InputStream)
            else -> (target as MethodResultWrapper).a.notImplemented()
        }
    }
}
