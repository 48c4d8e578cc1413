package app.bridge3

import android.content.*
import android.database.sqlite.*
import android.view.*
import android.webkit.*
import androidx.camera.core.resolutionselector.*
import androidx.credentials.playservices.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.exoplayer2.decoder.*
import com.google.android.gms.cloudmessaging.*
import com.google.firebase.auth.*
import com.google.firebase.auth.internal.*
import com.google.firebase.messaging.*
import dev.flutter.pigeon.Pigeon.UnregisterTextureMessage
import io.flutter.plugins.camerax.*
import io.flutter.plugins.camerax.ProxyApiRegistrar
import io.flutter.plugins.firebase.auth.*
import io.flutter.plugins.imagepicker.*
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.*
import io.flutter.plugins.webviewflutter.*
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi.WebChromeClientImpl
import io.scer.pdfx.Messages
import org.apache.commons.io.output.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PigeonMessageHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun metricsStore(withState: Boolean): SQLiteEventStore {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE log_event_dropped (reason INTEGER)")
        db.execSQL("INSERT INTO log_event_dropped VALUES (1)")
        if (withState) db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)")
        if (withState) db.execSQL("INSERT INTO global_log_event_state VALUES (0)")
        return SQLiteEventStore(db) { 1234L }
    }

    private fun pdfx(unregister: (UnregisterTextureMessage) -> Unit) = object : Messages {
        override fun registerTexture() = 0L
        override fun unregisterTexture(message: UnregisterTextureMessage) = unregister(message)
    }

    private fun count(db: SQLiteDatabase, sql: String) = db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun everyTypeDoesItsWorkOnItsDelegate() {
        PigeonMessageHandler(null, 2).invoke(androidx.media3.exoplayer.analytics.MediaMetricsListener())
        val metrics = com.google.android.exoplayer2.analytics.MediaMetricsListener().apply { x = 1; y = 2 }
        PigeonMessageHandler(DecoderCounters().apply { g = 3; e = 10 }, 0).invoke(metrics)
        assertEquals(listOf(4, 12), listOf(metrics.x, metrics.y))
        val buffer = UnsynchronizedByteArrayOutputStream()
        assertSame(buffer, PigeonMessageHandler(buffer, 0).apply(object : ThresholdingOutputStream() { override fun write(b: Int) {} }))

        val store = metricsStore(true)
        assertNull(PigeonMessageHandler(Uploader(store), 0).execute())
        assertEquals(0L, count(store.db, "SELECT COUNT(*) FROM log_event_dropped"))
        assertEquals(1234L, count(store.db, "SELECT last_metrics_upload_ms FROM global_log_event_state"))

        val hidden = HiddenActivity()
        val failure = Exception("no")
        PigeonMessageHandler(hidden, 0).onFailure(failure)
        assertSame(failure, hidden.failureA)
        val messaging = FirebaseMessaging()
        val cloudMessage = CloudMessage()
        PigeonMessageHandler(messaging, 0).onSuccess(cloudMessage)
        assertEquals(listOf(cloudMessage), messaging.messages)
        listOf(listOf("c", "m", null), listOf(null), "x").forEach { PigeonMessageHandler(1, null, "channel").reply(it) }

        val players = VideoPlayerPlugin()
        val playerReply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?> {}
        PigeonMessageHandler(players, 9).onMessage("create", playerReply)
        assertEquals(listOf("create", playerReply), listOf(players.message, players.reply))

        val secret = zzcd(null)
        FlutterFirebaseTotpMultiFactor.a["secret-id"] = secret
        val id = (answer(PigeonMessageHandler(FlutterFirebaseTotpMultiFactor(), 4), arrayListOf("secret-id", "123456")) as List<*>)[0]
        val assertion = FlutterFirebaseMultiFactor.d[id] as TotpMultiFactorAssertion
        assertEquals(listOf("123456", secret), listOf(assertion.oneTimePassword, assertion.secret))

        val registrar = ProxyApiRegistrar()
        val ratio = AspectRatioStrategy()
        val strategy = ResolutionStrategy(null, 0)
        assertEquals(listOf(null), answer(PigeonMessageHandler(PigeonApiCameraSize(registrar), 3), listOf(5L, null, strategy, ratio)))
        val selector = registrar.c.getInstance(5L) as ResolutionSelector
        assertEquals(listOf(ratio, strategy, null), listOf(selector.aspectRatioStrategy, selector.resolutionStrategy, selector.resolutionFilter))

        val cookies = CookieManager.getInstance()
        assertEquals(listOf(null), answer(PigeonMessageHandler(CookieManagerProxyApi(io.flutter.plugins.webviewflutter.ProxyApiRegistrar()), 10), listOf(cookies, "https://example.com", "a=b")))
        assertEquals("a=b", cookies.getCookie("https://example.com"))
        assertEquals(listOf("lost"), answer(PigeonMessageHandler(ImagePickerPlugin().apply { lostResult = "lost" }, 7), null))

        val unregistered = ArrayList<UnregisterTextureMessage>()
        val texture = UnregisterTextureMessage()
        assertEquals(mapOf("result" to null), answer(PigeonMessageHandler(pdfx { unregistered.add(it) }, 1), arrayListOf(texture)))
        assertEquals(listOf(texture), unregistered)

        val prefs = context.getSharedPreferences("pigeon", Context.MODE_PRIVATE)
        prefs.edit().putString("flutter.a", "1").putString("flutter.b", "2").putString("other", "3").commit()
        assertEquals(listOf(mapOf("flutter.a" to "1")), answer(PigeonMessageHandler(LegacySharedPreferencesPlugin(prefs), 8), arrayListOf("flutter.", listOf("flutter.a"))))

        val view = View(context)
        assertEquals(listOf(null), answer(PigeonMessageHandler(ViewProxyApi(), 12), listOf(view, 4294967396L, 7L)))
        assertEquals(listOf(100, 7), listOf(view.scrollX, view.scrollY))
        val client = WebChromeClientImpl()
        assertEquals(listOf(null), answer(PigeonMessageHandler(WebChromeClientProxyApi(), 13), listOf(client, true)))
        assertTrue(client.c)
        var canceled = false
        val handler = object : HttpAuthHandler() { override fun cancel() { canceled = true } }
        assertEquals(listOf(null), answer(PigeonMessageHandler(WebViewProxyApi(), 11), listOf(handler)))
        assertTrue(canceled)
        val settings = WebView(context).settings
        assertEquals(listOf(null), answer(PigeonMessageHandler(WebSettingsProxyApi(), 14), listOf(settings, true)))
        assertTrue(settings.displayZoomControls)
    }

    @Test
    fun failuresAnswerErrorsOrRollBack() {
        val store = metricsStore(false)
        val failed = runCatching { PigeonMessageHandler(Uploader(store), 0).execute() }
        assertTrue(failed.isFailure)
        assertEquals(1L, count(store.db, "SELECT COUNT(*) FROM log_event_dropped"))

        val noSecret = runCatching { answer(PigeonMessageHandler(FlutterFirebaseTotpMultiFactor(), 4), arrayListOf("unknown", "1")) }
        assertTrue(noSecret.exceptionOrNull() is NullPointerException)
        val nullTexture = answer(PigeonMessageHandler(pdfx { }, 1), arrayListOf(null)) as Map<*, *>
        assertEquals("NullPointerException", (nullTexture["error"] as Map<*, *>)["code"])
        val picker = object : ImagePickerPlugin() { override fun retrieveLostResults() = throw IllegalStateException("no activity") }
        assertEquals("IllegalStateException", errorOf(answer(PigeonMessageHandler(picker, 7), null)))
    }
}
