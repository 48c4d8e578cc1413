package app.bridge3

import android.content.*
import android.location.*
import android.webkit.*
import androidx.camera.core.impl.*
import androidx.concurrent.futures.*
import androidx.credentials.playservices.*
import androidx.work.impl.*
import app.camera.handlers.*
import com.google.firebase.*
import com.google.firebase.auth.*
import com.google.firebase.crashlytics.internal.*
import io.flutter.plugin.common.*
import io.flutter.plugins.firebase.auth.*
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.*
import java.util.*
import java.util.concurrent.atomic.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class CallbackMultiAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val auth = AuthPigeonFirebaseApp("lang")
    private val ints = ArrayList<Any?>()
    private val asyncApi = object : SharedPreferencesAsyncApi {
        override fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) {
            if (key.isEmpty()) throw IllegalArgumentException("empty key")
            ints.add(listOf(key, value, options))
        }
        override fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = emptyList<String>()
        override fun getString(key: String, options: SharedPreferencesPigeonOptions): String? = null
        override fun getBool(key: String, o: SharedPreferencesPigeonOptions): Boolean? = null
    }

    init {
        if (FirebaseApp.l["lang"] == null) FirebaseApp.initializeApp(context, FirebaseOptions("id", "key", null, null, null, null, null, 0), "lang")
    }

    @Test
    fun everyKindDoesItsWorkOnItsTarget() {
        val surface = DeferrableSurface()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        CallbackMultiAdapter(surface, 4).attachCompleter(completer)
        assertSame(completer, surface.aCompleter)
        val reference = AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>()
        CallbackMultiAdapter(reference, 0).attachCompleter(completer)
        assertSame(completer, reference.get())

        val proxy = CrashlyticsNativeComponentDeferredProxy()
        val component = CrashlyticsNativeComponentDeferredProxy()
        CallbackMultiAdapter(proxy, 0).handle { component }
        assertSame(component, proxy.b.get())
        assertTrue(Logger.a.debugs.contains("Crashlytics native component now available."))
        val hidden = HiddenActivity()
        val failure = Exception("no")
        CallbackMultiAdapter(hidden, 0).onFailure(failure)
        assertSame(failure, hidden.failureB)

        assertEquals(listOf("fr"), answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(auth, "fr")))
        assertEquals(listOf(Locale.getDefault().toLanguageTag()), answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(auth, null)))
        assertEquals(Locale.getDefault().toLanguageTag(), FlutterFirebaseAuthPlugin.getAuthFromPigeon(auth).languageCode)

        val prefs = context.getSharedPreferences("multi", Context.MODE_PRIVATE)
        assertEquals(listOf(true), answer(CallbackMultiAdapter(LegacySharedPreferencesPlugin(prefs), 8), arrayListOf("s", "v")))
        assertEquals("v", prefs.getString("s", null))
        val options = SharedPreferencesPigeonOptions()
        assertEquals(listOf(null), answer(CallbackMultiAdapter(asyncApi, 9), listOf("i", 3L, options)))
        assertEquals(listOf(listOf("i", 3L, options)), ints)
        val players = VideoPlayerPlugin()
        assertEquals(listOf(null), answer(CallbackMultiAdapter(players, 10), arrayListOf(true)))
        assertEquals(true, players.c.a)
        val settings = WebView(context).settings
        assertEquals(listOf(null), answer(CallbackMultiAdapter(null, 11), listOf(settings, true)))
        assertTrue(settings.loadWithOverviewMode)
        var reloads = 0
        val webView = object : WebView(context) { override fun reload() { reloads++ } }
        assertEquals(listOf(null), answer(CallbackMultiAdapter(null, 12), listOf(webView)))
        assertEquals(1, reloads)

        val events = ArrayList<Any?>()
        val sink = object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add(event) }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun endOfStream() {}
        }
        val location = Location("gps").apply { latitude = 1.5; longitude = 2.5 }
        CallbackMultiAdapter(sink, 0).onPositionChanged(location)
        assertEquals(listOf(1.5, 2.5), (events.single() as Map<*, *>).let { listOf(it["latitude"], it["longitude"]) })

        val replies = ArrayList<Any?>()
        val toDart = CompatReplyFunction(BasicMessageChannel.Reply<Any?> { replies.add(it) }, 0)
        listOf(listOf("c", "m", null), listOf(null), "x").forEach { CallbackMultiAdapter(toDart, 2).reply(it) }
        assertEquals(listOf("c", "m", null), replies[0])
        assertEquals(listOf(null), replies[1])
        assertTrue((replies[2] as List<*>)[1].toString().contains("VideoRecordEventListener.onEvent"))
        listOf(listOf("c", "m", null), listOf(null), "x").forEach { CallbackMultiAdapter(AutoMigration_14_15(), "channel").reply(it) }
    }

    @Test
    fun failingCallsAnswerAnErrorReply() {
        assertEquals("IllegalArgumentException", errorOf(answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(auth, ""))))
        assertEquals("IllegalStateException", errorOf(answer(CallbackMultiAdapter(FlutterFirebaseAuthPlugin(), 3), arrayListOf(AuthPigeonFirebaseApp("none"), "fr"))))
        assertEquals("IllegalArgumentException", errorOf(answer(CallbackMultiAdapter(asyncApi, 9), listOf("", 3L, SharedPreferencesPigeonOptions()))))
    }
}
