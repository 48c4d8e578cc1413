/*
 * Runs one of nine actions chosen by kind, casting target to the type that action needs, so a null
 * or mismatched target throws at the cast. Kind 0 assigns a new gg to gg.k and then counts down a
 * latch. Kind 1 resets a face camera screen. Kind 7 hands the context to MultiTaskRunnable kind 8
 * on a new single-thread pool. Any other unmatched kind sends an analytics event and then releases
 * collector.f. The remaining kinds pass target to one static call.
 */
package app.tasks2

import android.content.Context

import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.video.internal.encoder.EncoderImpl

import app.events.AnalyticsEventInvoker
import app.ui.UiTaskRunnable

import br.com.dalterio.facesdk.Config
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

import com.appsflyer.internal.AFb1rSDK
import com.appsflyer.internal.AFj1mSDK
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.ah
import com.uxcam.internals.gg

import helpers.putWithError

import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ActionRunnable(val target: Any?, val kind :Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val latch: CountDownLatch = target as CountDownLatch
                try {
                    gg.k = gg()
                    // countDown comes only after gg.k is assigned, so a thread returning from
                    // await on this latch sees the new value.
                    latch.countDown()
                } catch (e: Exception) {
                    e.printStackTrace()
                    val eventParams = java.util.HashMap<String, String?>()
                    val event = "[ #event# ]".replace("#event#", "Exception")
                    // putWithError fills the map from the site label, the exception and the
                    // "reason" key, and ah.c then receives it with the event name "[ Exception ]".
                    putWithError(
                        eventParams,
                        "site_of_error",
                        "ScreenVideoHandler::getInstance()::run()",
                        e,
                        "reason"
                    )
                    ah.c(event, eventParams)
                }
                return
            }
            
            1 -> {
                val fragment: FaceCameraFragment = target as FaceCameraFragment
                // runOnUiThread is reached only while the fragment still has an activity, but the
                // text and frame colour updates below run either way, on the current thread.
                fragment.activity?.runOnUiThread(UiTaskRunnable(fragment, 3))
                fragment.tvFeedbackMessage.text = ""
                fragment.maskFormatView.setFrameColor(Config.config.mask.frameColor)
                return
            }
            2 -> {
                val listener: CameraStateRegistry.OnConfigureAvailableListener =
                    target as CameraStateRegistry.OnConfigureAvailableListener
                listener.onConfigureAvailable()
                return
            }
            3 -> {
                val encoder: EncoderImpl = target as EncoderImpl
                EncoderImpl.i(encoder)
                return
            }
            4 -> {
                val afExecutor: AFb1rSDK = target as AFb1rSDK
                AFb1rSDK.g(afExecutor)
                return
            }
            5 -> {
                val afExecutor: AFj1mSDK = target as AFj1mSDK
                AFj1mSDK.b(afExecutor)
                return
            }
            6 -> {
                val installations: FirebaseInstallations = target as FirebaseInstallations
                FirebaseInstallations.a(installations)
                return
            }
            7 -> {
                // The pool has core size 0, at most one thread and zero keep-alive. It starts one
                // worker for the task, and that worker ends once the unbounded queue is empty, so
                // each run of kind 7 builds its own short-lived pool.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                    .execute(MultiTaskRunnable(target as Context, 8))
                return
            }
            else -> {
                // Every kind not matched above lands here, including negative ones, so a target
                // that is not a DefaultAnalyticsCollector throws at this cast.
                val collector: DefaultAnalyticsCollector = target as DefaultAnalyticsCollector
                val eventTime = collector.generateCurrentPlayerMediaPeriodEventTime()
                // The event is sent before collector.f is released.
                collector.sendEvent(eventTime, 1028, AnalyticsEventInvoker(28))
                collector.f.release()
                return
            }
        }
    }
}
