/*
 * Runs ActionRunnable once for each kind 0 and 2 to 13 under Robolectric and checks that each kind
 * reached its own target. Every target is built first. The loop then pairs each target with its
 * kind and runs it synchronously, so all effects exist before the assertions. Effects are read
 * back through recorded error replies, per-target run counters, flags set by close or pause
 * callbacks, and static fields that keep the last argument they were handed.
 */
package app.runnable

import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFh1uSDK
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.internal.FacebookWebFallbackDialog
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.CameraXLibraryPigeonInstanceManager
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import java.nio.ByteBuffer
import java.util.stream.DoubleStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.EglBase14Impl
import org.webrtc.JavaI420Buffer

/** app.runnable.ActionRunnable's kinds other than 1 (kind 1 is the face screen's capture UI, run by auto capture). */
@RunWith(RobolectricTestRunner::class)
class UiActionRunnableTest {
    @Test
    fun everyKindDoesItsWork() {
        // Collects each error reply as code and message. success and notImplemented do nothing, so
        // only errors are visible, and kind 0 must produce exactly one.
        val errors = ArrayList<String>()
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { errors += "$errorCode $errorMessage" }
            override fun notImplemented() {}
        }
        val cameraX = CameraXLibraryPigeonInstanceManager()
        val registered = TaskCompletionSource<Any?>()
        val completer = Completer<Any>()
        val stream = BufferedAudioStream()
        var paused = 0
        val encoderCallback = object : EncoderCallback { override fun onEncodeStop() {} override fun onEncodePaused() { paused++ } }
        val loggers = arrayOf(AFh1uSDK())
        var closed = false
        // An empty stream whose close handler sets closed, so the final check shows that kind 9
        // closed it.
        val doubles = DoubleStream.empty().onClose { closed = true }
        val dialog = FacebookWebFallbackDialog()
        val webkit = AndroidWebkitLibraryPigeonInstanceManager()
        val egl = EglBase14Impl.EglConnection()
        val buffer = ByteBuffer.allocateDirect(4)
        // Kind 1 is left out of the list. The pairs run in list order, and an exception from any
        // kind ends the test before the assertions.
        for ((target, kind) in listOf<Pair<Any, Int>>(reply to 0, cameraX to 2, FlushReason.EVENT_THRESHOLD to 3, registered to 4,
                completer to 5, stream to 6, encoderCallback to 7, loggers to 8, doubles to 9, dialog to 10, webkit to 11, egl to 12, buffer to 13)) {
            ActionRunnable(target, kind).run()
        }
        assertEquals(listOf("MediaInfo ContextDisappeared"), errors)
        // Six targets count their own calls. A value of 1 for each means its kind called the
        // method once and no other kind called it too.
        assertEquals(listOf(1, 1, 1, 1, 1, 1), listOf(cameraX.dRuns, stream.aRuns, paused, dialog.aRuns, webkit.bRuns, egl.aRuns))
        assertEquals(FlushReason.EVENT_THRESHOLD, AppEventQueue.flushes.last())
        assertTrue(registered.task.isComplete && closed)
        // Kinds 5, 8 and 13 pass their target to a static method. assertSame checks that the very
        // instance arrived there.
        assertSame(completer, DefaultSurfaceProcessor.kGiven)
        assertSame(loggers, AFLogger.bGiven)
        assertSame(buffer, JavaI420Buffer.aGiven)
    }
}
