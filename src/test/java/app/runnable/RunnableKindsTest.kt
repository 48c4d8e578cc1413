package app.runnable

import DartReply
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.Timebase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.audio.AudioSource
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.camera.handlers.CameraProviderReplyHandler
import asia.ivity.mediainfo.MediaInfoPlugin
import com.appsflyer.internal.AFj1uSDK
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.google.android.exoplayer2.Player
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.cache.RemovalCause
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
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
import java.util.concurrent.CompletableFuture as JdkFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java9.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame

open class ListenableDone<V : Any>(value: V?, e: Exception? = null) : JdkFuture<V>(), ListenableFuture<V> {
    init { if (e == null) complete(value) else completeExceptionally(e) }
    override fun addListener(listener: Runnable, executor: Executor) { whenComplete { _, _ -> executor.execute(listener) } }
}
class ListenableFailed<V : Any>(e: Exception) : ListenableDone<V>(null, e)

/** A sink that keeps what it is sent. */
class KeptSink : EventChannel.EventSink {
    val sent = mutableListOf<Any?>()
    override fun success(event: Any?) { sent += event }
    override fun error(code: String, message: String?, details: Any?) { sent.add(listOf(code, message, details)) }
    override fun endOfStream() { sent += "end" }
}

@RunWith(RobolectricTestRunner::class)
class RunnableKindsTest {
    @Test
    fun cameraRunnableKinds() {
        val reply = DartReply()
        CameraRunnable(0, reply, ExecutionException(IllegalStateException("no file"))).run()
        assertEquals("MediaInfo" to "no file", reply.errorCode to reply.errorMessage)

        val provider = ProcessCameraProvider()
        val replies = mutableListOf<Any?>()
        CameraRunnable(1, ListenableDone(provider), CameraProviderReplyHandler { replies += it }).run()
        CameraRunnable(1, ListenableFailed<Any>(IllegalStateException("unbound")), CameraProviderReplyHandler { replies += it }).run()
        assertEquals(listOf(provider), replies[0])
        assertTrue((replies[1] as List<*>)[1].toString().contains("unbound"))

        val infos = mutableListOf<SurfaceRequest.TransformationInfo>()
        val info = SurfaceRequest.TransformationInfo()
        CameraRunnable(2, SurfaceRequest.TransformationInfoListener { infos += it }, info).run()
        assertEquals(listOf(info), infos)
        val request = TakePictureRequest()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        CameraRunnable(3, request, bitmap).run()
        assertSame(bitmap, request.bitmap)
        val source = AudioSource()
        val callback = AudioSource.AudioSourceCallback {}
        CameraRunnable(4, source, callback).run()
        assertSame(callback, source.callback)
        var ran = 0
        CameraRunnable(5, AFj1uSDK(), Runnable { ran++ }).run()

        val handler = RecorderStateStreamHandler()
        CameraRunnable(6, handler, IllegalStateException("mic busy")).run()
        handler.a = KeptSink()
        val error = IllegalStateException("mic busy")
        CameraRunnable(6, handler, error).run()
        assertEquals(listOf(listOf("-1", "mic busy", error)), (handler.a as KeptSink).sent)

        val reply0 = DartReply()
        DispatchRunnable(0, reply0, "done").run()
        assertEquals("done", reply0.value)
        val auth = FlutterFirebaseAuthPlugin()
        val tcs = TaskCompletionSource<Any>()
        DispatchRunnable(1, auth, tcs).run()
        assertSame(tcs, auth.pendingTask)
        DispatchRunnable(2, AFj1uSDK(), Runnable { ran++ }).run()
        val removed = mutableListOf<RemovalNotification<Any, Any>>()
        val notification = RemovalNotification.create<Any, Any>("key", "value", RemovalCause.EXPLICIT)
        DispatchRunnable(3, RemovalListener<Any, Any> { removed += it }, notification).run()
        assertEquals(listOf(notification), removed)
        DispatchRunnable(4, EglRenderer(), Runnable { ran++ }).run()
        assertEquals(3, ran)
    }

    @Test
    fun playerCallbackServesEachInterface() {
        val plugin = MediaInfoPlugin()
        val removed = mutableListOf<Player.Listener>()
        plugin.e = object : Player { override fun removeListener(l: Player.Listener) { removed += l } }
        val listener = object : Player.Listener {}
        PlayerCallback(plugin, listener).accept(null, RuntimeException())
        assertEquals(listOf(listener), removed)

        val factory = object : MediaSource.Factory {}
        val context = RuntimeEnvironment.getApplication()
        val player = PlayerCallback(context, object : VideoAsset() {
            override fun getMediaSourceFactory(c: android.content.Context) = factory
        }).get() as ExoPlayer.Built
        assertSame(factory, player.mediaSourceFactory)
        assertSame(context, player.context)

        val handler = OutputHandler()
        val packets = listOf("packet")
        PlayerCallback(handler, TasksStatsProtoLogger()).process(packets)
        assertSame(packets, handler.packets)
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
        SwitchRunnable(plugin, 0, out, path).run()
        assertEquals(out.absolutePath, path.get())
        assertEquals(1 to 1, plugin.f.framesAwaited to plugin.f.framesDrawn)
        val pixel = out.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0)
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) > 200 && Color.green(pixel) < 50)
        val unwritable = CompletableFuture<String>()
        SwitchRunnable(plugin, 0, File(out, "x.jpg"), unwritable).run()
        assertTrue(unwritable.isCompletedExceptionally)

        val analytics = FlutterFirebaseAnalyticsPlugin()
        val args = mapOf<String, Any>("name" to "open")
        val tcs = TaskCompletionSource<Void>()
        SwitchRunnable(analytics, 1, args, tcs).run()
        assertEquals(listOf(args, tcs), analytics.aArgs.toList())
        val recorder = Recorder()
        val request = SurfaceRequest()
        SwitchRunnable(recorder, 2, request, Timebase.UPTIME).run()
        assertEquals(listOf("e", recorder, request, Timebase.UPTIME), Recorder.calls.last())
        val flag = AtomicBoolean()
        val builder = SessionConfig.Builder()
        val capture = object : CameraCaptureCallback() {}
        SwitchRunnable(flag, 3, builder, capture).run()
        assertEquals(listOf(flag, builder, capture), VideoCapture.calls.last())
        val formats = mutableListOf<Any?>()
        val evaluation = DecoderReuseEvaluation()
        val format = Format.Builder().build()
        val dispatcher = jg().apply {
            c = object : VideoRendererEventListener {
                override fun onVideoInputFormatChanged(f: Format, e: DecoderReuseEvaluation?) { formats.add(listOf(f, e)) }
            }
        }
        SwitchRunnable(dispatcher, 4, format, evaluation).run()
        assertEquals(listOf(listOf(format, evaluation)), formats)
        val renderer = VideoFileRenderer()
        val buffer = object : VideoFrame.I420Buffer {}
        val frame = VideoFrame()
        SwitchRunnable(renderer, 6, buffer, frame).run()
        assertEquals(listOf("d", renderer, buffer, frame), VideoFileRenderer.calls.last())
    }

    interface HistoryListener { fun onPurchaseHistoryResponse(result: Any?, records: Any?) }

    class BillingClient {
        var asked: Pair<String, HistoryListener>? = null
        fun queryPurchaseHistoryAsync(type: String, listener: HistoryListener) { asked = type to listener }
    }

    @Test
    fun switchRunnablePurchaseHistoryQueryAnswersThroughTheListenerWrapper() {
        val client = BillingClient()
        val wrapper = InAppPurchaseBillingClientWrapperV2V4().apply {
            a = client; b = BillingClient::class.java; f = HistoryListener::class.java
            j = BillingClient::class.java.getMethod("queryPurchaseHistoryAsync", String::class.java, HistoryListener::class.java)
        }
        var completed = 0
        SwitchRunnable(wrapper, 5, IAPProductType.SUBS, Runnable { completed++ }).run()
        assertEquals("subs", client.asked!!.first)
        client.asked!!.second.onPurchaseHistoryResponse("ok", listOf("purchase"))
        assertEquals(1, completed)
        // A query that throws marks the wrapper class as crashing; later queries are skipped.
        wrapper.f = String::class.java
        SwitchRunnable(wrapper, 5, IAPProductType.INAPP, Runnable { completed++ }).run()
        wrapper.f = HistoryListener::class.java
        SwitchRunnable(wrapper, 5, IAPProductType.INAPP, Runnable { completed++ }).run()
        assertEquals("subs", client.asked!!.first)
    }
}
