/*
 * Packages a deferred call as a Runnable: the constructor only stores an untyped receiver and an
 * index, and run later picks a branch by index, casts the receiver to the type that branch
 * expects, and then calls a static helper with it or acts on it directly. Each index must be
 * paired with a receiver of the matching type, because a wrong or null receiver is only caught
 * when run executes, where the cast throws. No state changes between runs, so posting the same
 * instance again repeats the same branch.
 */
package app.runnable

import android.view.View
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import br.com.dalterio.facesdk.Config
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFh1uSDK
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugins.camerax.CameraXLibraryPigeonInstanceManager
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import java.nio.ByteBuffer
import java.util.stream.DoubleStream
import org.webrtc.EglBase14Impl
import org.webrtc.JavaI420Buffer

/**
 * Runs one of several deferred actions, selected by [index], on [receiver].
 */
class ActionRunnable(val receiver: Any?, val index: Int) : Runnable {
    override fun run() {
        // Indexes 0 to 12 have their own branches; every other value, such as 13 or -1, falls to
        // the last branch and needs a ByteBuffer receiver.
        when (index) {
            0 -> (receiver as Result).error("MediaInfo", "ContextDisappeared", null)
            1 -> (receiver as FaceCameraFragment).run {
                // Both checks read the global config at run time, and each one only hides or shows
                // a view; with auto capture on and loading text disabled, no view changes.
                if (!Config.config.faceDetection.autoCapture) {
                    btnCapture.visibility = View.GONE
                }
                if (Config.config.loadingText.enabled) {
                    tvLoading.visibility = View.VISIBLE
                }
            }

            2 -> CameraXLibraryPigeonInstanceManager.d(receiver as CameraXLibraryPigeonInstanceManager)
            3 -> (receiver as FlushReason).run {
                // When the crash shield has flagged AppEventQueue, the flush is skipped; otherwise
                // any throwable from the flush goes to the shield instead of escaping run.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flushAndWait(this)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            AppEventQueue::class.java, e
                        )
                    }
                }
            }

            4 -> FlutterFirebasePluginRegistry.a(receiver as TaskCompletionSource<*>)
            5 -> DefaultSurfaceProcessor.k(receiver as Completer<*>)
            6 -> BufferedAudioStream.a(receiver as BufferedAudioStream)
            7 -> (receiver as EncoderCallback).onEncodePaused()
            8 -> AFLogger.b(receiver as Array<AFh1uSDK>)
            9 -> (receiver as DoubleStream).close()
            10 -> FacebookWebFallbackDialog.a(receiver as FacebookWebFallbackDialog)
            11 -> AndroidWebkitLibraryPigeonInstanceManager.b(receiver as AndroidWebkitLibraryPigeonInstanceManager)
            12 -> EglBase14Impl.EglConnection.a(receiver as EglBase14Impl.EglConnection)
            else -> JavaI420Buffer.a(receiver as ByteBuffer)
        }
    }
}
