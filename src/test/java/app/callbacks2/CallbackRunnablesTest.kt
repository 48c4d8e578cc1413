/*
 * Drives ActionRunnable and CallbackRunnable, each built from a target and an integer kind and run
 * once, across a list of targets, then checks the trace each target keeps. Shared recorders
 * capture method-channel successes, event-sink events and video-sink callbacks. JUnit makes a new
 * instance for each test method, so every test starts with empty recorders. Every expected counter
 * is exactly 1 because each pair runs a single time. Robolectric supplies the application, the
 * ConnectivityManager and the toast shadow.
 */
package app.callbacks2

import android.net.ConnectivityManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.video.VideoSink
import asia.ivity.mediainfo.MediaInfoPlugin
import com.appsflyer.internal.AFd1iSDK
import com.cloudwebrtc.webrtc.record.FrameCapturer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase
import com.google.common.util.concurrent.ListenableFuture
import dev.fluttercommunity.plus.connectivity.Connectivity
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import io.github.ponnamkarthik.toast.fluttertoast.MethodCallHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The callbacks2 runnables' non-face kinds (the face kinds run in FaceScreenTest). */
@RunWith(RobolectricTestRunner::class)
class CallbackRunnablesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val replies = ArrayList<Any?>()
    /**
     * Records only success results; error and notImplemented are ignored, so a kind that answers
     * with an error leaves replies short instead of throwing.
     */
    private val reply = object : MethodChannel.Result {
        override fun success(result: Any?) { replies.add(result) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }
    private val sinkEvents = ArrayList<Any?>()
    /**
     * Keeps successful events only, so the event count covers success calls alone.
     */
    private val sink = object : EventChannel.EventSink {
        override fun success(event: Any?) { sinkEvents.add(event) }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
        override fun endOfStream() {}
    }
    private val videoEvents = ArrayList<String>()
    /**
     * Each callback records its own name, so the tests can tell ActionRunnable kind 7, which must
     * fire only the first-frame callback, from CallbackRunnable kind 8, which must fire only the
     * dropped-frame one.
     */
    private val videoListener = object : VideoSink.Listener {
        override fun onFirstFrameRendered() { videoEvents += "first" }
        override fun onFrameDropped() { videoEvents += "dropped" }
    }

    @Test
    fun actionRunnableKinds() {
        val mediaInfo = MediaInfoPlugin()
        val collector = DefaultAnalyticsCollector()
        val dash = DashMediaSource()
        val completer = Completer<Any>()
        val purchase = TrackGooglePurchase()
        val webkit = AndroidWebkitLibraryPigeonInstanceManager()
        // The handler holds a toast with text "hi", so kind 10 is checked through the latest toast
        // shown.
        val toastHandler = MethodCallHandlerImpl().apply { b = Toast.makeText(app, "hi", Toast.LENGTH_SHORT) }
        // Every pair runs once in list order, and the assertions read the targets only after the
        // whole loop.
        for ((target, kind) in listOf<Pair<Any, Int>>(reply to 0, mediaInfo to 1, collector to 4, dash to 5, completer to 6,
                videoListener to 7, purchase to 8, webkit to 9, toastHandler to 10)) {
            ActionRunnable(target, kind).run()
        }
        // Kind 0 answers the reply once, with an empty HashMap.
        assertEquals(listOf<Any?>(hashMapOf<String?, Any?>()), replies)
        // Each of these targets counts one run of its own action.
        assertEquals(listOf(1, 1, 1, 1), listOf(mediaInfo.dRuns, dash.aRuns, purchase.aRuns, webkit.cRuns))
        // The collector's recorded flags must be exactly this one value, and the object it holds
        // must report released.
        assertEquals(listOf(1028) to true, collector.eventFlags to collector.f.released)
        // The completer must reach Futures unchanged, checked by identity.
        assertSame(completer, androidx.camera.core.impl.utils.futures.Futures.gGiven)
        assertEquals(listOf("first"), videoEvents)
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun callbackRunnableKinds() {
        // Wraps the real system ConnectivityManager so the broadcast receiver can report the
        // current network state.
        val connectivity = Connectivity(app.getSystemService(ConnectivityManager::class.java))
        val dash = DashMediaSource()
        val future: ListenableFuture<Any> = com.google.common.util.concurrent.Futures.immediateFuture(1)
        val edge = SurfaceEdge()
        val dual = DualSurfaceProcessor()
        val deleted = TaskCompletionSource<Void?>()
        val sdk = AFd1iSDK()
        val capturer = FrameCapturer()
        val waiter = Waiter()
        val toolbar = Toolbar()
        val views = PlatformViewsController()
        // Set to null before the loop, so any kind that reads the messaging singleton's token sees
        // none.
        FirebaseMessaging.getInstance().token = null
        for ((target, kind) in listOf<Pair<Any, Int>>(reply to 0, ConnectivityBroadcastReceiver(connectivity, sink) to 3, dash to 4,
                future to 5, edge to 6, dual to 7, videoListener to 8, deleted to 9, sdk to 10, capturer to 11, waiter to 12,
                toolbar to 13, views to 14)) {
            CallbackRunnable(target, kind).run()
        }
        // Kind 0 must answer exactly once, and the broadcast receiver must push exactly one event,
        // a non-empty list.
        assertEquals(1, replies.size)
        assertEquals(1, sinkEvents.size)
        assertTrue((sinkEvents.single() as List<*>).isNotEmpty())
        // Kind 5 passes the future itself on, checked by identity.
        assertSame(future, androidx.camera.core.impl.DeferrableSurfaces.bGiven)
        // Six of these are run counters, and the toolbar counts menu invalidations; each must be
        // exactly 1.
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1), listOf(dash.bRuns, edge.aRuns, dual.dRuns, sdk.cRuns, capturer.aRuns, toolbar.menuInvalidations, views.aRuns))
        assertEquals(listOf("dropped"), videoEvents)
        // Kind 9 must complete the task successfully (complete, with no exception), and kind 12
        // must wake the waiter.
        assertTrue(deleted.task.isComplete && deleted.task.exception == null && waiter.woken)
    }
}
