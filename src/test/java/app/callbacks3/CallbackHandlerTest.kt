/*
 * Checks CallbackHandler, built from a target plus an integer kind or a channel name, across its
 * roles: a message handler that decodes an argument list and replies, a location error callback, a
 * maps result, a completer attacher, a session-event encoder, a work-scheduling job and an FFmpeg
 * log forwarder. Message replies land in the shared Replies recorder, and each message call must
 * produce exactly one reply. A success reply is a one-element list, while a thrown exception
 * becomes an error list led by the exception's simple class name.
 */
package app.callbacks3

import android.os.*
import android.webkit.WebView
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.bridge3.mapsResultTold
import app.bridge3.mapsTold
import app.camera.handlers.Replies
import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.flutter.FFmpegKitFlutterPlugin
import com.baseflow.geolocator.errors.*
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.auth.*
import com.google.firebase.auth.internal.*
import com.google.firebase.sessions.*
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.camerax.*
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class CallbackHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Spreads the arguments into the ArrayList the handler decodes, and single() fails if the
     * handler replied zero times or several.
     */
    private fun message(target: Any, kind: Int, vararg args: Any?): Any? =
        Replies().also { CallbackHandler(target, kind).onMessage(arrayListOf(*args), it) }.got.single()

    @Test
    fun messageKindsDoTheirPluginCallAndReply() {
        // Kind 6 replies with the cache directory path.
        assertEquals(listOf(app.cacheDir.path), message(PathProviderPlugin(app), 6))
        val registrar = io.flutter.plugins.camerax.ProxyApiRegistrar()
        // Kind 1 stores the highest-available resolution strategy under the identifier it was
        // given, as the lookup of identifier 4 after the call shows.
        assertEquals(listOf(null), message(PigeonApiPreview(registrar), 1, 4L))
        assertSame(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY, registrar.c.getInstance(4L))
        val options = SharedPreferencesPigeonOptions()
        // Only getBool is exercised: it answers true for "k" and throws for any other key, while
        // the other members exist only to satisfy the interface.
        val prefs = object : SharedPreferencesAsyncApi {
            override fun getBool(key: String, o: SharedPreferencesPigeonOptions) = if (key == "k") true else throw IllegalStateException(key)
            override fun getString(key: String, o: SharedPreferencesPigeonOptions): String? = null
            override fun setInt(key: String, value: Long, o: SharedPreferencesPigeonOptions) {}
            override fun getKeys(allowList: List<String>?, o: SharedPreferencesPigeonOptions) = emptyList<String>()
        }
        assertEquals(listOf(true), message(prefs, 7, "k", options))
        assertEquals("IllegalStateException", (message(prefs, 7, "x", options) as List<*>)[0])
        val player = VideoPlayerPlugin()
        // Kind 8 hands the raw message to the plugin; the reply is not checked.
        CallbackHandler(player, 8).onMessage("m", Replies())
        assertEquals("m", player.message)
        val client = WebChromeClientProxyApi.WebChromeClientImpl()
        // Kind 9 forwards the boolean to the client it is given, which is read back from the
        // client after the call.
        assertEquals(listOf(null), message(WebChromeClientProxyApi(), 9, client, true))
        assertTrue(client.g)
        assertEquals(listOf(null), message(WebSettingsProxyApi(), 0, WebView(app).settings, true))

        // signedIn maps an app name to its user: "a" has one phone factor and one TOTP factor,
        // "none" has none, and "out" has no entry.
        FlutterFirebaseMultiFactor.signedIn["a"] = zzaj(zzaf().apply {
            p = zzbj(listOf(PhoneMultiFactorInfo("p1")), listOf(TotpMultiFactorInfo("t1")))
        })
        FlutterFirebaseMultiFactor.signedIn["none"] = zzaj(zzaf())
        // The factor ids come back in phone-then-TOTP order as one list.
        assertEquals(listOf(listOf("p1", "t1")), message(FlutterFirebaseMultiFactor(), 2, AuthPigeonFirebaseApp("a")))
        assertEquals(listOf(emptyList<Any>()), message(FlutterFirebaseMultiFactor(), 2, AuthPigeonFirebaseApp("none")))
        // An app with no signed-in entry gets an error reply naming
        // FirebaseNoSignedInUserException.
        assertEquals("FirebaseNoSignedInUserException", (message(FlutterFirebaseMultiFactor(), 2, AuthPigeonFirebaseApp("out")) as List<*>)[0])
    }

    @Test
    fun otherRolesReachTheirTarget() {
        val errors = ArrayList<ErrorCodes>()
        // Any failure, whatever its message, maps to errorWhileAcquiringPosition.
        CallbackHandler(ErrorCallback { errors.add(it) }, 0).onFailure(Exception("no fix"))
        assertEquals(listOf(ErrorCodes.errorWhileAcquiringPosition), errors)

        // Compares what the shared maps helper records for this handler with the values it
        // expects.
        assertEquals(mapsTold, mapsResultTold { CallbackHandler(it, "channel") })

        val reference = AtomicReference<Any?>()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        // attachCompleter stores the completer in the reference and returns the reference itself.
        assertSame(reference, CallbackHandler(reference, 0).attachCompleter(completer))
        assertSame(completer, reference.get())

        // The session event comes back as JSON bytes, read with the platform default charset, that
        // carry the session id.
        val bytes = CallbackHandler(EventGDTLogger(), 0).apply(SessionEvent("SESSION_START", "s1")) as ByteArray
        assertEquals("s1", JSONObject(String(bytes)).getString("sessionId"))

        val (c1, c2) = listOf(TransportContext("a"), TransportContext("b"))
        // c1 is persisted twice and c2 once.
        val store = SQLiteEventStore(null, null).apply { persist(c1, null); persist(c2, null); persist(c1, null) }
        val scheduled = ArrayList<Any>()
        // execute() returns null and schedules each distinct context once, with attempt 1, in
        // first-persisted order; the duplicate c1 adds no second call.
        assertNull(CallbackHandler(WorkInitializer(store, WorkScheduler { ctx, attempt -> scheduled.add(listOf(ctx, attempt)) }), 0).execute())
        assertEquals(listOf(listOf(c1, 1), listOf(c2, 1)), scheduled)
    }

    @Test
    fun ffmpegLogsGoToTheEventSinkOnTheHandlerWhileEnabled() {
        val events = ArrayList<Any?>()
        val plugin = FFmpegKitFlutterPlugin(Handler(Looper.getMainLooper()))
        plugin.n = object : EventChannel.EventSink {
            override fun success(event: Any?) { events.add(event) }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun endOfStream() {}
        }
        // Sent before the flag is set, so it must never reach the sink.
        CallbackHandler(plugin, 0).apply(Log(1, "off"))
        plugin.a.set(true)
        CallbackHandler(plugin, 0).apply(Log(2, "on"))
        // The event shows up only after the main looper idles, so delivery goes through the
        // plugin's handler; the session id arrives as a Long.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(mapOf("FFmpegKitLogCallbackEvent" to mapOf("sessionId" to 2L, "message" to "on"))), events)
    }
}
