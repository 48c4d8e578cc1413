/*
 * Covers the face-related listeners and runnables, most of them selected by a kind number. Each
 * kind runs against a real or locally built target, and the test checks a counter, a stored
 * argument or a reply. One test checks the image queue listener, the detector error listener and
 * the dialog button listeners. The other three loop over target-and-kind pairs for three Runnable
 * classes and assert only afterwards, so each run must leave its effect on its own target or on
 * static fields.
 */
package app.face

import android.content.DialogInterface
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.camera.video.internal.encoder.Encoder
import androidx.compose.ui.platform.AndroidComposeView
import app.dialog.ButtonClickListener
import app.dialog.listeners.DialogButtonListener
import app.face.errors.FaceErrorListener
import app.runnable.ReleaseRunnable
import app.runtime.ServiceTaskRunnable
import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import br.com.dalterio.facesdk.ui.dialog.AlertDialogButton
import br.com.dalterio.facesdk.ui.dialog.CustomAlertDialog
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFd1iSDK
import com.facebook.AccessTokenManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.`FeatureManager$checkFeature$1`
import com.google.common.collect.Streams
import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings
import com.onesignal.core.internal.startup.StartupService
import face.camera.ImageQueueListener
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.CameraXLibraryPigeonInstanceManager
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.stream.DoubleStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.webrtc.EglBase10Impl
import org.webrtc.RenderSynchronizer
import org.webrtc.VideoFrame
import app.tasks4.DispatchRunnable as Tasks4Runnable

/** The face-linked callback classes: their other kinds (the face kinds run in FaceScreenTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceCallbacksTest {
    /**
     * An hour's delay keeps this future pending for the whole test; kind 3 of ServiceTaskRunnable
     * passes it on, and the assert checks that it arrives as the same object.
     */
    private val scheduled: ScheduledFuture<*> = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)

    /**
     * Records every outcome in order, keeping successes as the value, errors as a code-and-message
     * pair and notImplemented as a marker string, so one list shows what a runnable answered.
     */
    private class Reply : MethodChannel.Result {
        val got = ArrayList<Any?>()
        override fun success(result: Any?) { got += result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { got.add(listOf(errorCode, errorMessage)) }
        override fun notImplemented() { got += "notImplemented" }
    }

    /**
     * The listeners get a DialogInterface that does nothing on cancel or dismiss, so only the
     * button effects are observed.
     */
    private val dialogInterface = object : DialogInterface {
        override fun cancel() {}
        override fun dismiss() {}
    }

    @Test
    fun imageQueueErrorAndDialogListeners() {
        val reader = ImageReader.newInstance(8, 8, PixelFormat.RGBA_8888, 2)
        val queue = ArrayBlockingQueue<Image>(1)
        // A frame past the queue's room is closed, so the reader's two buffers last.
        repeat(3) { ImageQueueListener(queue).onImageAvailable(reader) }
        assertEquals(1, queue.size)

        val helper = FaceDetectorHelper(RuntimeEnvironment.getApplication(), 0.5f, false, null).apply { isDetecting = true }
        // A model error makes the listener clear the helper's isDetecting flag.
        FaceErrorListener(helper).onError(RuntimeException("model"))
        assertFalse(helper.isDetecting)

        val pressed = ArrayList<String>()
        val dialog = CustomAlertDialog("t", "m", AlertDialogButton("ok") { pressed += "ok" }, AlertDialogButton("no") { pressed += "no" })
        // -1 and -2 are Android's positive and negative button ids; ButtonClickListener kind 1 and
        // DialogButtonListener each run the matching button's action, and the latter does so with
        // a null dialog.
        ButtonClickListener(dialog, 1).onClick(dialogInterface, -1)
        DialogButtonListener(dialog).onClick(null, -2)
        assertEquals(listOf("ok", "no"), pressed)
        val callback = object : AlertDialogPrepromptForAndroidSettings.Callback {}
        // Kind 0 forwards the callback and the which value 3 to
        // AlertDialogPrepromptForAndroidSettings, where they are read back as cCallback and
        // cWhich.
        ButtonClickListener(callback, 0).onClick(dialogInterface, 3)
        assertEquals(callback to 3, AlertDialogPrepromptForAndroidSettings.cCallback to AlertDialogPrepromptForAndroidSettings.cWhich)
    }

    @Test
    fun tasks4DispatchRunnableKinds() {
        val encoder = object : Encoder {}
        val stream = BufferedAudioStream()
        val streams = arrayOf(DoubleStream.empty())
        val synchronizer = RenderSynchronizer()
        var invoked = false
        // Kind 1 hands the encoder to Recorder, kinds 2 and 4 raise the stream's and
        // synchronizer's counters once, kind 3 gives the array to Streams, and kind 5 invokes the
        // lambda.
        for ((target, kind) in listOf<Pair<Any, Int>>(encoder to 1, stream to 2, streams to 3, synchronizer to 4, { invoked = true } to 5)) {
            Tasks4Runnable(target, kind).run()
        }
        assertSame(encoder, Recorder.jGiven)
        assertEquals(1, stream.fRuns)
        assertSame(streams, Streams.dGiven)
        assertEquals(1, synchronizer.aRuns)
        assertTrue(invoked)
    }

    @Test
    fun serviceTaskRunnableKinds() {
        val startup = StartupService()
        val cameraX = CameraXLibraryPigeonInstanceManager()
        val edge = SurfaceEdge()
        val capture = VideoCapture<Any>()
        val stream = BufferedAudioStream()
        val composeView = AndroidComposeView()
        val checked = ArrayList<Boolean>()
        // CloudBridge is enabled only around the loop so that kind 7's feature check reports true,
        // and it is removed afterwards so the shared FeatureManager state does not carry into
        // other tests.
        FeatureManager.enabledFeatures += FeatureManager.Feature.CloudBridge
        val check = `FeatureManager$checkFeature$1`(FeatureManager.Callback { checked += it }, FeatureManager.Feature.CloudBridge)
        for ((target, kind) in listOf<Pair<Any, Int>>(startup to 0, cameraX to 2, scheduled to 3, edge to 4, capture to 5, stream to 6, check to 7, composeView to 8)) {
            ServiceTaskRunnable(target, kind).run()
        }
        FeatureManager.enabledFeatures -= FeatureManager.Feature.CloudBridge
        // Every counting target must show exactly one run, so a kind that ran twice or acted on
        // the wrong target fails here.
        assertEquals(listOf(1, 1, 1, 1, 1, 1), listOf(startup.aRuns, cameraX.bRuns, edge.bRuns, capture.dRuns, stream.bRuns, composeView.cRuns))
        assertSame(scheduled, androidx.camera.core.impl.utils.futures.Futures.iGiven)
        assertEquals(listOf(true), checked)
    }

    @Test
    fun releaseRunnableKinds() {
        val reply = Reply()
        val cameraX = CameraXLibraryPigeonInstanceManager()
        val tokens = AccessTokenManager()
        val surface = DeferrableSurface()
        val provider = ProcessCameraProvider()
        val log: (Any?) -> Unit = {}
        val sdk = AFd1iSDK()
        val webkit = AndroidWebkitLibraryPigeonInstanceManager()
        val egl = EglBase10Impl.EglConnection()
        var released = false
        val buffer = object : VideoFrame.I420Buffer { override fun release() { released = true } }
        // Kind 0 answers the reply with an error, kinds 4 and 10 close the surface and release the
        // buffer, kind 6 passes the logging lambda on, and the others each raise their target's
        // counter once.
        for ((target, kind) in listOf<Pair<Any, Int>>(reply to 0, cameraX to 2, tokens to 3, surface to 4, provider to 5, log to 6, sdk to 7, webkit to 8, egl to 9, buffer to 10)) {
            ReleaseRunnable(target, kind).run()
        }
        // The error reply carries the code "MediaInfo" and the message "FileOverwriteDenied".
        assertEquals(listOf<Any?>(listOf("MediaInfo", "FileOverwriteDenied")), reply.got)
        assertEquals(listOf(1, 1, 1, 1, 1, 1), listOf(cameraX.cRuns, tokens.bRuns, provider.bRuns, sdk.bRuns, webkit.aRuns, egl.bRuns))
        assertTrue(surface.closed && released)
        // The lambda is compared by identity, so it must be passed on as it is, not wrapped.
        assertSame(log, AFLogger.aGiven)
    }
}
