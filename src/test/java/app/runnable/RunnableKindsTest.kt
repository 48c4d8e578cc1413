/*
 * Builds CameraRunnable, DispatchRunnable, PlayerCallback, SwitchRunnable and MediaInfoTask with
 * their kind codes, runs them, and checks replies, captured callbacks and static call logs.
 * ListenableDone supplies a future that is already finished, and KeptSink keeps only error events.
 * got gathers callback values during a test and is sliced or cleared between groups of checks. A
 * thread and the main looper are used only where a task posts its answer, and the looper is
 * drained before asserting.
 */
package app.runnable

import DartReply
import android.graphics.*
import android.os.*
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.*
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.*
import androidx.camera.video.internal.audio.AudioSource
import androidx.media3.common.Format
import androidx.media3.exoplayer.*
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.camera.handlers.CameraProviderReplyHandler
import asia.ivity.mediainfo.*
import com.appsflyer.internal.AFj1uSDK
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.google.android.exoplayer2.Player
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.cache.*
import com.google.common.util.concurrent.ListenableFuture
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.core.logging.TasksStatsProtoLogger
import com.llfbandit.record.record.stream.RecorderStateStreamHandler
import com.uxcam.internals.jg
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.videoplayer.VideoAsset
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicBoolean
import java9.util.concurrent.CompletableFuture
import java.util.concurrent.CompletableFuture as JdkFuture
import org.junit.Assert.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.webrtc.*

open class ListenableDone<V : Any>(value: V?, e: Exception? = null) : JdkFuture<V>(), ListenableFuture<V> {
    // Completes during construction, with the value or with e. Because whenComplete on a finished
    // future runs at once, addListener hands l to x immediately.
    init { if (e == null) complete(value) else completeExceptionally(e) }
    override fun addListener(l: Runnable, x: Executor) { whenComplete { _, _ -> x.execute(l) } }
}

/**
 * Keeps only error calls, each stored as [code, message, details]. Success and end of stream are
 * dropped.
 */
class KeptSink : EventChannel.EventSink {
    val sent = mutableListOf<Any?>()
    override fun success(e: Any?) {}
    override fun error(c: String, m: String?, d: Any?) { sent.add(listOf(c, m, d)) }
    override fun endOfStream() {}
}

@RunWith(RobolectricTestRunner::class)
class RunnableKindsTest {
    private val got = mutableListOf<Any?>()

    @Test
    fun cameraAndDispatchRunnableKinds() {
        val reply = DartReply()
        // Kind 0 unwraps the ExecutionException and replies with its cause's message.
        CameraRunnable(0, reply, ExecutionException(IllegalStateException("no file"))).run()
        assertEquals("MediaInfo" to "no file", reply.errorCode to reply.errorMessage)
        val provider = ProcessCameraProvider()
        // Kind 1 takes the future's result and gives the handler a list. On success the list holds
        // the provider; for the failed future, its second element carries the error, whose text
        // includes "unbound".
        CameraRunnable(1, ListenableDone(provider), CameraProviderReplyHandler { got += it }).run()
        CameraRunnable(1, ListenableDone<Any>(null, IllegalStateException("unbound")), CameraProviderReplyHandler { got += it }).run()
        assertEquals(listOf(provider), got[0])
        assertTrue((got[1] as List<*>)[1].toString().contains("unbound"))
        val info = SurfaceRequest.TransformationInfo()
        CameraRunnable(2, SurfaceRequest.TransformationInfoListener { got += it }, info).run()
        val request = TakePictureRequest()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        CameraRunnable(3, request, bitmap).run()
        val source = AudioSource()
        val callback = AudioSource.AudioSourceCallback {}
        CameraRunnable(4, source, callback).run()
        CameraRunnable(5, AFj1uSDK(), Runnable { got += 5 }).run()
        val handler = RecorderStateStreamHandler()
        val error = IllegalStateException("mic busy")
        // With no sink set, kind 6 must not throw. Once a KeptSink is attached, the error goes out
        // as code "-1", the message and the exception.
        CameraRunnable(6, handler, error).run()
        handler.a = KeptSink()
        CameraRunnable(6, handler, error).run()
        // The first two entries came from kind 1, so the rest are compared from index 2.
        assertEquals(listOf(info, 5), got.drop(2))
        assertEquals(listOf(bitmap, callback, listOf("-1", "mic busy", error)), listOf(request.bitmap, source.callback, (handler.a as KeptSink).sent.single()))

        // Cleared so that only DispatchRunnable's callbacks are compared. Kind 0 replies success
        // with its value.
        got.clear()
        DispatchRunnable(0, reply, "done").run()
        val auth = FlutterFirebaseAuthPlugin()
        val tcs = TaskCompletionSource<Any>()
        // Kind 1 stores tcs on the plugin as its pending task.
        DispatchRunnable(1, auth, tcs).run()
        DispatchRunnable(2, AFj1uSDK(), Runnable { got += 2 }).run()
        val notification = RemovalNotification.create<Any, Any>("key", "value", RemovalCause.EXPLICIT)
        DispatchRunnable(3, RemovalListener<Any, Any> { got += it }, notification).run()
        DispatchRunnable(4, EglRenderer(), Runnable { got += 4 }).run()
        assertEquals(listOf("done", tcs, 2, notification, 4), listOf(reply.value, auth.pendingTask) + got)
    }

    @Test
    fun playerCallbackServesEachInterface() {
        val plugin = MediaInfoPlugin()
        plugin.e = object : Player { override fun removeListener(l: Player.Listener) { got += l } }
        val listener = object : Player.Listener {}
        // The error path of accept removes the listener from the plugin's player.
        PlayerCallback(plugin, listener).accept(null, RuntimeException())
        val factory = object : MediaSource.Factory {}
        val context = RuntimeEnvironment.getApplication()
        // As a supplier, get() returns an ExoPlayer.Built, whose media source factory and context
        // must be the asset's factory and this context.
        val player = PlayerCallback(context, object : VideoAsset() {
            override fun getMediaSourceFactory(c: android.content.Context) = factory
        }).get() as ExoPlayer.Built
        val handler = OutputHandler()
        val packets = listOf("packet")
        // As a processor, it hands the packets to the handler.
        PlayerCallback(handler, TasksStatsProtoLogger()).process(packets)
        assertEquals(listOf(listener, factory, context, packets), got.plus(listOf(player.mediaSourceFactory, player.context, handler.packets)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun switchRunnableKinds() {
        val plugin = MediaInfoPlugin()
        plugin.f = MediaInfoPlugin.OutputSurface().apply {
            n = 2; o = 2
            v = ByteBuffer.allocateDirect(16).apply { repeat(4) { put(byteArrayOf(-1, 0, -1, -1)) } }
        }
        val out = File.createTempFile("thumb", ".jpg")
        val path = CompletableFuture<String>()
        // Kind 0 writes a JPEG to out and completes path with its absolute path, awaiting one
        // frame and drawing one. The first pixel of the decoded file must be high in red and blue
        // and low in green.
        SwitchRunnable(plugin, 0, out, path).run()
        assertEquals(listOf(out.absolutePath, 1, 1), listOf(path.get(), plugin.f.framesAwaited, plugin.f.framesDrawn))
        val pixel = out.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0)
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) > 200 && Color.green(pixel) < 50)
        // A path under a regular file cannot be written, so the future completes exceptionally and
        // run() does not throw.
        val bad = CompletableFuture<String>().also { SwitchRunnable(plugin, 0, File(out, "x.jpg"), it).run() }
        assertTrue(bad.isCompletedExceptionally)

        val analytics = FlutterFirebaseAnalyticsPlugin()
        val args = mapOf<String, Any>("name" to "open")
        val tcs = TaskCompletionSource<Void>()
        // Kind 1 passes the arguments and the task to the plugin, in that order.
        SwitchRunnable(analytics, 1, args, tcs).run()
        assertEquals(listOf(args, tcs), analytics.aArgs.toList())
        val recorder = Recorder()
        val request = SurfaceRequest()
        // Kind 2 logs an "e" call on Recorder.calls with the recorder and its two arguments.
        SwitchRunnable(recorder, 2, request, Timebase.UPTIME).run()
        assertEquals(listOf("e", recorder, request, Timebase.UPTIME), Recorder.calls.last())
        val flag = AtomicBoolean()
        val builder = SessionConfig.Builder()
        val capture = object : CameraCaptureCallback() {}
        // Kind 3 logs the flag, builder and callback on VideoCapture.calls.
        SwitchRunnable(flag, 3, builder, capture).run()
        assertEquals(listOf(flag, builder, capture), VideoCapture.calls.last())
        val evaluation = DecoderReuseEvaluation()
        val format = Format.Builder().build()
        // Kind 4 passes the format and evaluation to onVideoInputFormatChanged on the listener in
        // c.
        SwitchRunnable(jg().apply {
            c = object : VideoRendererEventListener {
                override fun onVideoInputFormatChanged(f: Format, e: DecoderReuseEvaluation?) { got.addAll(listOf(f, e)) }
            }
        }, 4, format, evaluation).run()
        assertEquals(listOf(format, evaluation), got)
        val renderer = VideoFileRenderer()
        val buffer = object : VideoFrame.I420Buffer {}
        val frame = VideoFrame()
        // Kind 6 logs a "d" call with the renderer, buffer and frame on VideoFileRenderer.calls.
        SwitchRunnable(renderer, 6, buffer, frame).run()
        assertEquals(listOf("d", renderer, buffer, frame), VideoFileRenderer.calls.last())
    }

    /**
     * Declared here so the wrapper can look up queryPurchaseHistoryAsync by reflection, using a
     * listener interface it is given.
     */
    interface HistoryListener { fun onPurchaseHistoryResponse(result: Any?, records: Any?) }

    /**
     * Records the last query's product type and listener instead of contacting a billing service.
     */
    class BillingClient {
        var asked: Pair<String, HistoryListener>? = null
        fun queryPurchaseHistoryAsync(type: String, listener: HistoryListener) { asked = type to listener }
    }

    @Test
    fun purchaseHistoryQueryAnswersThroughTheListenerWrapperUnlessItCrashed() {
        val client = BillingClient()
        val wrapper = InAppPurchaseBillingClientWrapperV2V4().apply {
            // The wrapper holds the client, its class and the listener interface, and j is the
            // method looked up from them. Kind 5 calls j.
            a = client; b = BillingClient::class.java; f = HistoryListener::class.java
            j = b.getMethod("queryPurchaseHistoryAsync", String::class.java, f)
        }
        // Kind 5 queries with the product type as "subs". The listener passed to the client is
        // then answered by hand on the next line.
        SwitchRunnable(wrapper, 5, IAPProductType.SUBS, Runnable { got += 1 }).run()
        client.asked!!.second.onPurchaseHistoryResponse("ok", listOf("purchase"))
        // A query that throws marks the wrapper class as crashing; later queries are skipped.
        wrapper.f = String::class.java
        SwitchRunnable(wrapper, 5, IAPProductType.INAPP, Runnable {}).run()
        // Setting f back is not enough for the next query to go out: asked still holds the "subs"
        // query and the Runnable has run once.
        wrapper.f = HistoryListener::class.java
        SwitchRunnable(wrapper, 5, IAPProductType.INAPP, Runnable {}).run()
        assertEquals("subs" to listOf(1), client.asked!!.first to got)
    }

    /** Runs the task off the main thread with [detail] as the lookup's outcome; returns the reply. */
    @Test
    fun lookupOutcomeIsAnsweredOnThePluginHandler() {
        // Replies must come through the handler in d, which runs on the main looper.
        val plugin = MediaInfoPlugin().apply { d = Handler(Looper.getMainLooper()) }
        // Three outcomes: a detail, a failure, and an unfinished future whose worker thread is
        // interrupted before the task runs.
        val replies = listOf(MediaDetail(mapOf("w" to 4)), IllegalStateException("no track"), null).map { outcome ->
            val detail = CompletableFuture<Any?>().apply { if (outcome is Exception) completeExceptionally(outcome) else if (outcome != null) complete(outcome) }
            DartReply().also { r ->
                Thread { if (outcome == null) Thread.currentThread().interrupt(); MediaInfoTask(plugin, RuntimeEnvironment.getApplication(), "/v", detail, r).run() }.apply { start(); join(2000) }
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // Success replies with the detail's map. A failed lookup replies under "MediaInfo" with
        // its message, and an interrupted wait also replies with code "MediaInfo".
        assertEquals(listOf(mapOf("w" to 4), "no track", "MediaInfo", "MediaInfo"), listOf(replies[0].value, replies[1].errorMessage, replies[1].errorCode, replies[2].errorCode))
        // All three runs, the interrupted one included, record the path.
        assertEquals(List(3) { "/v" }, plugin.lookups)
    }
}
