/*
 * Runs the kind-switched runnables CallbackRunner, BackgroundTaskRunnable, ToggleTaskRunnable,
 * TaskRunnable and TaskRunner2, plus four video reporters, against recording targets and checks
 * what each kind delivers. The web view client kinds send a pigeon message through a DartExecutor.
 * events() installs a Dart-side handler for one channel that records the name and arguments, and
 * expectSent then checks that record and clears it. JUnit builds a new instance for each test, so
 * sent and seen start empty every time. The crash shield is cleared before each test.
 */
package app.tasks5

import DartReply
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.*
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.MultipleInputVideoGraph
import androidx.media3.exoplayer.audio.*
import androidx.media3.transformer.ImageAssetLoader
import app.tasks3.TaskRunnable
import app.video.*
import clearCrashShield
import com.appsflyer.internal.AFd1iSDK
import com.facebook.*
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.*
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.*
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.internals.*
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import fails
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.*
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import studio.midoridesign.gal.GalPlugin

@RunWith(RobolectricTestRunner::class)
class WebViewClientEventsTest {
    private val engine = DartExecutor()
    /**
     * The client is built over engine, so the messages it sends reach handlers set on
     * engine.dartSide.
     */
    private val client = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(ProxyApiRegistrar().apply { a = engine }))
    private val view = WebView(RuntimeEnvironment.getApplication())
    private val sent = mutableListOf<Pair<String, Any?>>()
    private val seen = mutableListOf<Any?>()
    /**
     * The plugin holds a FirebaseAnalytics instance, so the analytics kinds have settings to
     * change and read back.
     */
    private val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }

    /**
     * Replies with an empty list, which is a successful reply with no value, so the client's call
     * completes.
     */
    private fun events(name: String) = engine.dartSide.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$name") { m, r ->
        sent += name to m
        r.reply(listOf<Any?>())
    }

    /**
     * Compares a copy and then clears sent, so each call sees only the messages since the previous
     * check; an extra or missing message fails it.
     */
    private fun expectSent(name: String, url: String) = assertEquals(listOf(name to listOf(client, view, url)), sent.toList().also { sent.clear() })

    @Test
    fun callbackRunnerKinds() {
        events("onPageCommitVisible")
        val format = Format(Format.Builder())
        val evaluation = DecoderReuseEvaluation()
        CallbackRunner(ScalingMatrix().apply { b = object : VideoRendererEventListener {
            override fun onVideoInputFormatChanged(f: Format?, e: DecoderReuseEvaluation?) { seen.add(listOf(f, e)) } } },
            0, format, evaluation).run()
        assertEquals(listOf(listOf(format, evaluation)), seen)
        val args = mapOf<String, Any?>("name" to "event")
        val source = TaskCompletionSource<Void?>()
        CallbackRunner(analytics, 1, args, source).run()
        assertArrayEquals(arrayOf(args, source), analytics.bArgs)
        CallbackRunner(client, 2, view, "u1").run()
        expectSent("onPageCommitVisible", "u1")
    }

    @Test
    fun backgroundTaskRunnableKinds() {
        events("onPageStarted")
        val timeout = TaskCompletionSource<Void>()
        // Kind 0 sets the session timeout from the milliseconds entry, so 1800 becomes 1800L, and
        // the task completes with no exception.
        BackgroundTaskRunnable(analytics, 0, mapOf("milliseconds" to 1800), timeout).run()
        assertEquals(1800L, analytics.a.a.sessionTimeoutDuration)
        assertNull(timeout.task.exception)
        // Kind 1 runs the first Runnable and then the second, giving "work" before "done".
        BackgroundTaskRunnable(DefaultSurfaceProcessor(), 1, Runnable { seen += "work" }, Runnable { seen += "done" }).run()
        assertEquals(listOf("work", "done"), seen)
        BackgroundTaskRunnable(client, 2, view, "u2").run()
        expectSent("onPageStarted", "u2")
        val loader = ImageAssetLoader()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val mediaFormat = androidx.media3.common.Format()
        // Kind 3 hands the bitmap and format to the loader unchanged.
        BackgroundTaskRunnable(loader, 3, bitmap, mediaFormat).run()
        assertEquals(listOf(bitmap, mediaFormat), listOf(loader.bitmap, loader.format))
        val format = Format(Format.Builder())
        // Kind 4 passes the null evaluation through as null.
        BackgroundTaskRunnable(gk().apply { b = object : AudioRendererEventListener {
            override fun onAudioInputFormatChanged(f: Format?, e: DecoderReuseEvaluation?) { seen.add(listOf(f, e)) } } },
            4, format, null).run()
        assertEquals(listOf(format, null), seen.last())

        // A missing milliseconds entry, or a String in place of a number, must fail the task
        // rather than throw out of run().
        for (p in listOf(mapOf(), mapOf("milliseconds" to "10")))
            assertNotNull(TaskCompletionSource<Void>().also { BackgroundTaskRunnable(analytics, 0, p, it).run() }.task.exception)
    }

    @Test
    fun toggleTaskRunnableKinds() {
        events("urlLoading")
        val enabled = TaskCompletionSource<Void>()
        // Kind 0 applies enabled=false to analytics collection and completes the task cleanly.
        ToggleTaskRunnable(analytics, 0, mapOf("enabled" to false), enabled).run()
        assertEquals(false, analytics.a.a.analyticsCollectionEnabled)
        assertNull(enabled.task.exception)
        val sdk = AFd1iSDK()
        val error = Throwable("x")
        // Kind 1 passes the throwable and the message in that order.
        ToggleTaskRunnable(sdk, 1, error, "msg").run()
        assertArrayEquals(arrayOf<Any?>(error, "msg"), sdk.aArgs)
        ToggleTaskRunnable(client, 2, view, "u3").run()
        expectSent("urlLoading", "u3")

        // A missing enabled entry, or an Int in place of a Boolean, fails the task.
        for (p in listOf(mapOf(), mapOf("enabled" to 1)))
            assertNotNull(TaskCompletionSource<Void>().also { ToggleTaskRunnable(analytics, 0, p, it).run() }.task.exception)
    }

    @Test
    fun taskRunnableKinds() {
        events("onLoadResource")
        val gal = GalPlugin()
        // Kind 0 runs the plugin once for the call.
        TaskRunnable(gal, 0, MethodCall("putImage", null), DartReply()).run()
        assertEquals(1, gal.aRuns)
        TaskRunnable(client, 1, view, "u4").run()
        expectSent("onLoadResource", "u4")

        val handler = CustomTabLoginMethodHandler()
        val request = LoginClient.Request()
        val bundle = Bundle()
        // Kind 2 completes the handler with the request and bundle. Once exchangeError is set, the
        // same arguments complete with a null bundle and that error, so the result depends on the
        // handler's state and not on the inputs.
        TaskRunnable(handler, 2, request, bundle).run()
        assertArrayEquals(arrayOf(request, bundle, null), handler.completed)
        val error = FacebookException()
        handler.exchangeError = error
        TaskRunnable(handler, 2, request, bundle).run()
        assertArrayEquals(arrayOf(request, null, error), handler.completed)
    }

    @org.junit.Before
    fun reset() = clearCrashShield()

    private fun source() = TaskCompletionSource<Void?>()

    @Test
    fun kinds() {
        val error = Exception("codec")
        // TaskRunner2 takes the kind first. Kinds 0 to 3 and 6 each forward one value to their
        // listener or sink, and kind 1 wraps the InterruptedException so the listener sees it as
        // the cause.
        TaskRunner2(0, ScalingMatrix().apply { b = object : VideoRendererEventListener {
            override fun onVideoCodecError(e: Exception?) { seen += e } } }, error).run()
        val interrupted = InterruptedException()
        TaskRunner2(1, MultipleInputVideoGraph().apply { e = MultipleInputVideoGraph.Listener { seen += it.cause } }, interrupted).run()
        val config = AudioSink.AudioTrackConfig()
        TaskRunner2(2, zzbn().apply { b = object : androidx.media3.exoplayer.audio.AudioRendererEventListener {
            override fun onAudioTrackInitialized(c: AudioSink.AudioTrackConfig?) { seen += c } } }, config).run()
        val event = hashMapOf("event" to "log")
        TaskRunner2(3, object : EventChannel.EventSink {
            override fun success(event: Any?) { seen += event }
            override fun error(c: String?, m: String?, d: Any?) {}
            override fun endOfStream() {}
        }, event).run()
        TaskRunner2(6, jg().apply { c = object : androidx.media3.exoplayer.video.VideoRendererEventListener {
            override fun onVideoDecoderReleased(n: String?) { seen += n } } }, "c2.dec").run()
        assertEquals(listOf(error, interrupted, config, event, "c2.dec"), seen)

        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val dispatcher = OnBackPressedDispatcher()
        // Kind 4 runs before the activity is set up. Only after setup is the dispatcher's invoker
        // expected to be the activity's onBackInvokedDispatcher.
        TaskRunner2(4, controller.get(), dispatcher).run()
        controller.setup()
        assertSame(controller.get().onBackInvokedDispatcher, dispatcher.invoker)

        val context: Context = RuntimeEnvironment.getApplication()
        // The app named "gone" must exist first; kind 5 then deletes it, completes the task
        // without an exception and removes the name from FirebaseApp.l.
        FirebaseApp.initializeApp(context, FirebaseOptions("a", "k", null, null, null, null, "p", 0), "gone")
        val deleted = source()
        TaskRunner2(5, "gone", deleted).run()
        assertTrue(deleted.task.isComplete)
        assertNull(deleted.task.exception)
        assertTrue("gone" !in FirebaseApp.l)

        // Kind 7 sets the delivery metrics export flag from the enabled entry.
        assertNull(source().also { TaskRunner2(7, mapOf("enabled" to true), it).run() }.task.exception)
        assertTrue(FirebaseMessaging.getInstance().deliveryMetricsExportToBigQuery)

        FacebookSdk.applicationId = "app-1"
        AccessToken.current = AccessToken()
        val indexer = ViewIndexer()
        // Kind 8 builds an indexing request from the tree string, the current access token and the
        // application id. The test expects indexer.d to equal the tree's md5 hash.
        TaskRunner2(8, "{tree}", indexer).run()
        val request = indexer.request as am.IndexingRequest
        assertEquals(listOf("{tree}", AccessToken.current, "app-1"), listOf(request.tree, request.token, request.appId))
        assertEquals(Utility.md5hash("{tree}"), indexer.d)
        indexer.request = null
        // The same tree run again sends no new request, so a tree equal to the last one sent is
        // skipped.
        TaskRunner2(8, "{tree}", indexer).run()
        assertNull(indexer.request)

        // A null indexer fails and marks ViewIndexer crashing. After that even a fresh indexer
        // gets no request.
        TaskRunner2(8, "{tree}", null).run()
        assertTrue(CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java))
        assertNull(ViewIndexer().also { TaskRunner2(8, "{tree}", it).run() }.request)
    }

    @Test
    fun failures() {
        // Kind 3 with a null sink logs the event it could not send and does not throw.
        TaskRunner2(3, null, hashMapOf("k" to 1)).run()
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit-flutter").any { it.msg == "ResultHandler can not send event {k=1} on a null event sink." })

        for ((kind, target) in listOf(5 to null, 5 to "missing", 7 to null, 7 to mapOf("enabled" to null), 7 to mapOf("enabled" to "yes")))
            // Kind 5 with no app name or an unknown one, and kind 7 with no map, a null entry or a
            // non-Boolean entry, must each fail the task rather than throw.
            assertNotNull("$kind $target", source().also { TaskRunner2(kind, target, it).run() }.task.exception)

    }

    @Test
    fun reporters() {
        // Each reporter calls its listener method with the arguments in the listener's order, not
        // the constructor's. For example, RenderedFirstFrameReporter(owner, "surface", 12L) gives
        // onRenderedFirstFrame(12, "surface"), and VideoDecoderInitReporter(owner, name, 100L, 8L)
        // gives onVideoDecoderInitialized(100, name, 8).
        val calls = mutableListOf<List<Any?>>()
        val owner = ScalingMatrix().apply {
            b = object : VideoRendererEventListener {
                override fun onDroppedFrames(c: Int, t: Long) { calls += listOf("dropped", c, t) }
                override fun onVideoFrameProcessingOffset(c: Int, t: Long) { calls += listOf("offset", c, t) }
                override fun onRenderedFirstFrame(t: Long, o: Any?) { calls += listOf("first", t, o) }
                override fun onVideoDecoderInitialized(t: Long, n: String?, d: Long) { calls += listOf("init", t, n, d) }
            }
        }
        DroppedFramesReporter(3, 40L, owner).run()
        FrameProcessingOffsetReporter(5, 900L, owner).run()
        RenderedFirstFrameReporter(owner, "surface", 12L).run()
        VideoDecoderInitReporter(owner, "c2.decoder", 100L, 8L).run()
        assertEquals(listOf(listOf("dropped", 3, 40L), listOf("offset", 5, 900L), listOf("first", 12L, "surface"),
            listOf("init", 100L, "c2.decoder", 8L)), calls)

        // A missing owner or a listener of the wrong type lets the exception escape run(), unlike
        // the shielded runnables above.
        fails<NullPointerException> { DroppedFramesReporter(1, 1L, null).run() }
        fails<ClassCastException> { RenderedFirstFrameReporter(ScalingMatrix().apply { b = "x" }, null, 1L).run() }
    }
}
