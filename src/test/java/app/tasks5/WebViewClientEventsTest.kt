package app.tasks5

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.media3.transformer.ImageAssetLoader
import app.tasks3.TaskRunnable
import app.video.CallbackRunner
import com.appsflyer.internal.AFd1iSDK
import com.facebook.FacebookException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.uxcam.internals.gk
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import studio.midoridesign.gal.GalPlugin

/** CallbackRunner, BackgroundTaskRunnable, ToggleTaskRunnable and tasks3.TaskRunnable: each sends one WebViewClient event. */
@RunWith(RobolectricTestRunner::class)
class WebViewClientEventsTest {
    private val engine = DartExecutor()
    private val client = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(ProxyApiRegistrar().apply { a = engine }))
    private val view = WebView(RuntimeEnvironment.getApplication())
    private val sent = mutableListOf<Pair<String, Any?>>()
    private val seen = mutableListOf<Any?>()
    private val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }

    private fun events(vararg names: String) = names.forEach { name ->
        engine.dartSide.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.$name") { message, reply ->
            sent += name to message
            reply.reply(listOf<Any?>())
        }
    }

    private fun expectSent(name: String, url: String) = assertEquals(listOf(name to listOf(client, view, url)), sent.toList().also { sent.clear() })

    @Test
    fun callbackRunnerKinds() {
        events("onPageCommitVisible")
        val format = Format(Format.Builder())
        val evaluation = DecoderReuseEvaluation()
        CallbackRunner(ScalingMatrix().apply { b = object : VideoRendererEventListener {
            override fun onVideoInputFormatChanged(format: Format?, evaluation: DecoderReuseEvaluation?) { seen.add(listOf(format, evaluation)) } } },
            0, format, evaluation).run()
        assertEquals(listOf(listOf(format, evaluation)), seen)
        val args = mapOf<String, Any?>("name" to "event")
        val source = TaskCompletionSource<Void?>()
        CallbackRunner(analytics, 1, args, source).run()
        assertArrayEquals(arrayOf(args, source), analytics.bArgs)
        CallbackRunner(client, 2, view, "https://a.example/").run()
        expectSent("onPageCommitVisible", "https://a.example/")
    }

    @Test
    fun backgroundTaskRunnableKinds() {
        events("onPageStarted")
        val timeout = TaskCompletionSource<Void>()
        BackgroundTaskRunnable(analytics, 0, mapOf("milliseconds" to 1800), timeout).run()
        assertEquals(1800L, analytics.a.a.sessionTimeoutDuration)
        assertNull(timeout.task.exception)
        BackgroundTaskRunnable(DefaultSurfaceProcessor(), 1, Runnable { seen += "work" }, Runnable { seen += "done" }).run()
        assertEquals(listOf("work", "done"), seen)
        BackgroundTaskRunnable(client, 2, view, "https://b.example/").run()
        expectSent("onPageStarted", "https://b.example/")
        val loader = ImageAssetLoader()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val mediaFormat = androidx.media3.common.Format()
        BackgroundTaskRunnable(loader, 3, bitmap, mediaFormat).run()
        assertEquals(listOf(bitmap, mediaFormat), listOf(loader.bitmap, loader.format))
        val format = Format(Format.Builder())
        BackgroundTaskRunnable(gk().apply { b = object : AudioRendererEventListener {
            override fun onAudioInputFormatChanged(format: Format?, evaluation: DecoderReuseEvaluation?) { seen.add(listOf(format, evaluation)) } } },
            4, format, null).run()
        assertEquals(listOf(format, null), seen.last())

        for (params in listOf(mapOf(), mapOf("milliseconds" to "10"))) {
            val failed = TaskCompletionSource<Void>()
            BackgroundTaskRunnable(analytics, 0, params, failed).run()
            assertNotNull(failed.task.exception)
        }
    }

    @Test
    fun toggleTaskRunnableKinds() {
        events("urlLoading")
        val enabled = TaskCompletionSource<Void>()
        ToggleTaskRunnable(analytics, 0, mapOf("enabled" to false), enabled).run()
        assertEquals(false, analytics.a.a.analyticsCollectionEnabled)
        assertNull(enabled.task.exception)
        val sdk = AFd1iSDK()
        val error = Throwable("x")
        ToggleTaskRunnable(sdk, 1, error, "msg").run()
        assertArrayEquals(arrayOf<Any?>(error, "msg"), sdk.aArgs)
        ToggleTaskRunnable(client, 2, view, "https://c.example/").run()
        expectSent("urlLoading", "https://c.example/")

        for (params in listOf(mapOf(), mapOf("enabled" to 1))) {
            val failed = TaskCompletionSource<Void>()
            ToggleTaskRunnable(analytics, 0, params, failed).run()
            assertNotNull(failed.task.exception)
        }
    }

    @Test
    fun taskRunnableKinds() {
        events("onLoadResource")
        val gal = GalPlugin()
        TaskRunnable(gal, 0, MethodCall("putImage", null), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }).run()
        assertEquals(1, gal.aRuns)
        TaskRunnable(client, 1, view, "https://d.example/x.css").run()
        expectSent("onLoadResource", "https://d.example/x.css")

        val handler = CustomTabLoginMethodHandler()
        val request = LoginClient.Request()
        val bundle = Bundle()
        TaskRunnable(handler, 2, request, bundle).run()
        assertArrayEquals(arrayOf(request, bundle, null), handler.completed)
        val error = FacebookException()
        handler.exchangeError = error
        TaskRunnable(handler, 2, request, bundle).run()
        assertArrayEquals(arrayOf(request, null, error), handler.completed)
    }
}
