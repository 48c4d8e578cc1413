/*
 * Carries one deferred call with an untyped receiver and parameter; run selects a branch by index
 * and casts both values to the types that branch needs. The branches are unrelated: some finish
 * pending Flutter or Task results, some forward values to media listeners or static helpers, one
 * re-enables camera buttons, and one collects screen data through several static singletons.
 * Branch 6 blocks on tasks that it starts on a shared thread pool, so it must run on a worker
 * thread. The roles of receiver and parameter differ per branch; for example, branch 0 takes the
 * Result as its parameter.
 */
package app.runnable

import android.hardware.SensorEvent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import asia.ivity.mediainfo.MediaDetail
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.appsflyer.internal.AFj1nSDK
import com.facebook.AccessTokenManager
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.GraphResponse
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.internal.zzbn
import com.uxcam.aa
import com.uxcam.internals.bt
import com.uxcam.internals.gg
import com.uxcam.internals.gk
import com.uxcam.internals.hb
import com.uxcam.internals.hm
import com.uxcam.screenaction.di.ScreenActionModule
import com.uxcam.screenaction.repository.ScreenActionViewsRepositoryImpl
import com.uxcam.screenaction.tracker.ScreenActionTracker
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.helper.ScreenShotHelperImpl
import firebase.InitAppRunnable
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.firebase.auth.IdTokenChannelStreamHandler
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonInitializeResponse
import org.apache.tika.pipes.async.AsyncProcessor
import org.apache.tika.pipes.pipesiterator.TotalCounter

/**
 * Runs one of several deferred actions, selected by [index], on [receiver] with [parameter].
 */
class MultiTaskRunnable(val index: Int, val receiver: Any?, val parameter: Any?) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                val result = parameter as Result
                // The receiver is cast to a nullable type, so a null detail is allowed here and
                // reports an InvalidFile error instead of throwing.
                val mediaDetail = receiver as MediaDetail?
                if (mediaDetail != null) {
                    result.success(mediaDetail.toMap())
                } else {
                    result.error("MediaInfo", "InvalidFile", null)
                }
            }

            1 -> {
                // Nothing runs unless hm.a is set. The bitmap block needs the screenshot module's
                // j.e flag and a non-null bitmap. It creates bt.K on first use, building
                // ScreenActionModule.i first if that is absent, and then adds an immutable copy of
                // the bitmap, so later drawing into the source does not change what was added.
                if (hm.a) {
                    val bitmapEnabled = ScreenshotModule.Companion.getInstance().j.e
                    if (bitmapEnabled) {
                        val bitmap = ScreenshotModule.Companion.getInstance().bitmapSource.b
                        if (bitmap != null) {
                            if (bt.K == null) {
                                val screenshotModule = ScreenshotModule.Companion.getInstance()
                                if (ScreenActionModule.i == null) {
                                    ScreenActionModule.i = ScreenActionModule()
                                }
                                val screenActionModule = ScreenActionModule.i!!
                                bt.K = bt(screenshotModule, screenActionModule)
                            }
                            val bitmapTracker = bt.K!!
                            bitmapTracker.a.bitmapSource.add(bitmap.copy(bitmap.config, false))
                            if (bt.K == null) {
                                val screenshotModule = ScreenshotModule.Companion.getInstance()
                                if (ScreenActionModule.i == null) {
                                    ScreenActionModule.i = ScreenActionModule()
                                }
                                val screenActionModule = ScreenActionModule.i!!
                                bt.K = bt(screenshotModule, screenActionModule)
                            }
                            val sameBitmapTracker = bt.K!!
                            sameBitmapTracker.a.bitmapSource.a.size
                        }
                    }
                    // This block does not depend on the bitmap block: when hb.B is set, it builds
                    // a new ScreenActionTracker from the screen name in aa.i and the shared
                    // module's views repository, then calls loopLayout on it.
                    if (hb.B) {
                        val screenName = aa.i
                        if (ScreenActionModule.i == null) {
                            ScreenActionModule.i = ScreenActionModule()
                        }
                        val screenActionModule = ScreenActionModule.i!!
                        val screenActionViewsRepository: ScreenActionViewsRepositoryImpl =
                            screenActionModule.screenActionViewsRepository
                        ScreenActionTracker(screenName, screenActionViewsRepository).loopLayout()
                    }
                    val capturing = gg.m
                    val screenShotHelper = parameter as ScreenShotHelperImpl
                    // gg.a runs at once when gg.m is set. Otherwise it needs a non-null gg.f and
                    // runs only while gg.f holds fewer than 10 entries, and j.a is counted up
                    // either way. With 9 entries it runs; with 10 only the counter changes; with
                    // gg.f null nothing happens.
                    if (capturing) {
                        gg.a(screenShotHelper)
                    } else {
                        val frames = gg.f
                        if (frames != null) {
                            val size = frames.size
                            ScreenshotModule.Companion.getInstance().j.a++
                            if (size < 10) {
                                gg.a(screenShotHelper)
                            }
                        }
                    }
                }
            }

            2 -> {
                val networkType = (receiver as NetworkTypeObserver).networkType
                DefaultBandwidthMeter.a((parameter as com.google.android.exoplayer2.upstream.b).a, networkType)
            }

            // The receiver view is enabled first; unlike the similar branch that enables the
            // switch-camera button, this one enables the back button.
            3 -> {
                (receiver as View).isEnabled = true
                (parameter as FaceCameraFragment).btnBack.isEnabled = true
                parameter.btnFlash.isEnabled = true
                parameter.btnCapture.isEnabled = true
            }

            4 -> {
                // This branch uses the media3 listener interface imported above, while the last
                // branch uses the exoplayer2 interface, so each dispatcher's b must hold the
                // matching type or the cast throws.
                val dispatcher = receiver as zzbn
                (dispatcher.b as AudioRendererEventListener).onAudioSinkError(parameter as Exception)
            }

            5 -> {
                val requests = parameter as GraphRequestBatch
                // Every per-request callback receives its response, in list order, before the
                // entries in requests.d are passed to AccessTokenManager.a together with the
                // batch.
                for (pair in receiver as ArrayList<*>) {
                    pair as Pair<*, *>
                    (pair.first as GraphRequest.Callback).onCompleted(pair.second as GraphResponse)
                }
                for (callback in requests.d as ArrayList<*>) {
                    callback as com.facebook.b
                    AccessTokenManager.a(
                        callback.a,
                        callback.b,
                        callback.c,
                        callback.d,
                        callback.e,
                        callback.f,
                        callback.g,
                        requests
                    )
                }
            }

            6 -> {
                val plugin = receiver as FlutterFirebaseCorePlugin
                val taskCompletionSource = parameter as TaskCompletionSource<Any?>
                try {
                    // On the first run plugin.b is only set; on any later run, the thread waits
                    // for didReinitializeFirebaseCore to finish before it reads the apps.
                    if (!plugin.b) {
                        plugin.b = true
                    } else {
                        Tasks.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore())
                    }
                    val firebaseApps: ArrayList<FirebaseApp>
                    // The app map is copied while holding FirebaseApp.k, so the loop below works
                    // on a fixed snapshot; an empty snapshot completes the task with an empty
                    // list.
                    synchronized(FirebaseApp.k) {
                        firebaseApps = ArrayList(FirebaseApp.l.values)
                    }
                    val apps: MutableList<PigeonInitializeResponse> = ArrayList(firebaseApps.size)
                    for (firebaseApp in firebaseApps) {
                        val initFirebaseAppTaskCompletionSource =
                            TaskCompletionSource<PigeonInitializeResponse>()
                        // Each app is initialized on the shared pool and awaited before the next
                        // one starts, so the responses keep snapshot order; with two apps, the
                        // result holds two responses in that order.
                        FlutterFirebasePlugin.cachedThreadPool.execute(
                            InitAppRunnable(
                                plugin,
                                0,
                                firebaseApp,
                                initFirebaseAppTaskCompletionSource
                            )
                        )
                        apps.add(Tasks.await(initFirebaseAppTaskCompletionSource.task))
                    }
                    taskCompletionSource.setResult(apps)
                } catch (exception: java.lang.Exception) {
                    taskCompletionSource.setException(exception)
                }
            }

            7 -> DefaultSurfaceProcessor.l(receiver as DefaultSurfaceProcessor, parameter as SurfaceRequest)
            8 -> SurfaceProcessorWithExecutor.b(receiver as SurfaceProcessorWithExecutor, parameter as SurfaceRequest)
            9 -> AFj1nSDK.a(receiver as AFj1nSDK, parameter as SensorEvent)
            10 -> AsyncProcessor.a(receiver as AsyncProcessor, parameter as TotalCounter)
            11 -> {
                val loginLogger = receiver as LoginLogger
                val bundle = parameter as Bundle
                // If the crash shield has flagged LoginLogger, the heartbeat is skipped; otherwise
                // any throwable from logging goes to the shield instead of out of run.
                if (!CrashShieldHandler.isObjectCrashing(LoginLogger::class.java)) {
                    try {
                        loginLogger.b.logEventImplicitly(bundle, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(LoginLogger::class.java, e)
                    }
                }
            }

            // If the handler's b is null, the ?. skips the call; a null byte array is passed on to
            // the event sink as null.
            12 -> {
                ((receiver as IdTokenChannelStreamHandler).b as EventChannel.EventSink?)
                    ?.success(parameter as ByteArray?)
            }

            else -> {
                // Indexes 13 and up, and negative indexes, land here and call onAudioEnabled on
                // the exoplayer2 listener with the decoder counters.
                val dispatcher = receiver as gk
                (dispatcher.b as com.google.android.exoplayer2.audio.AudioRendererEventListener)
                    .onAudioEnabled(parameter as DecoderCounters)
            }
        }
    }
}
