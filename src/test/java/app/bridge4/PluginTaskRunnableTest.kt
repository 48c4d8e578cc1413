package app.bridge4

import android.webkit.*
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.android.exoplayer2.source.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.*
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.webviewflutter.*
import java.lang.reflect.Proxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PluginTaskRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }

    private fun run(target: Any?, kind: Int, rhs: Any?) = TaskCompletionSource<Any?>().also { PluginTaskRunnable(target, kind, rhs, it).run() }.task

    @Test
    fun everyKindDoesItsWork() {
        val events = LoadEvents()
        val period = MediaSource.MediaPeriodId("p")
        val data = MediaLoadData()
        PluginTaskRunnable(MediaSourceEventListener.EventDispatcher(2, period), 0, events, data).run()
        assertEquals(listOf(listOf("format", 2, period, data)), events.got)

        assertTrue(run(analytics, 1, mapOf("name" to "plan", "value" to "gold")).isComplete)
        assertEquals(mapOf("plan" to "gold"), analytics.a.a.userProperties)
        val app = FirebaseApp.initializeApp(context, FirebaseOptions("id", "key", null, null, null, null, null, 0), "collect")
        assertNull(run("collect", 2, false).exception)
        assertEquals(false, app.dataCollectionDefaultEnabled)

        val response = object : ImageProcessor.Response {}
        val completer = Completer<Any?>()
        PluginTaskRunnable(InternalImageProcessor { response }, 3, object : ImageProcessor.Request {}, completer).run()
        assertSame(response, completer.value)

        val registrar = io.flutter.plugins.webviewflutter.ProxyApiRegistrar().apply { a = DartExecutor() }
        var sent: Any? = null
        (registrar.a as DartExecutor).dartSide.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading") { m, r -> sent = m; r.reply(listOf(null)) }
        val client = WebViewClientProxyApi.WebViewClientImpl(WebViewClientProxyApi(registrar))
        val view = WebView(context)
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, m, a -> if (m.name == "equals") p === a[0] else null } as WebResourceRequest
        PluginTaskRunnable(client, 4, view, request).run()
        assertEquals(listOf(client, view, request), sent)
    }

    @Test
    fun failuresReachTheTaskOrTheCompleter() {
        assertTrue(run(analytics, 1, mapOf("value" to "gold")).exception is NullPointerException)
        assertTrue(run("no such app", 2, true).exception is IllegalStateException)
        val completer = Completer<Any?>()
        PluginTaskRunnable(InternalImageProcessor { throw IllegalStateException("closed") }, 3, null, completer).run()
        assertTrue(completer.failure is IllegalStateException)
    }
}
