/*
 * Checks ChannelHandler, whose integer kind, given with its target, picks what it does: forward an
 * error, complete camera futures, build components, notify players, or decode a message list, call
 * one plugin API and answer through the reply. got collects everything the reply and the sink
 * receive, so the expected lists show both the order of calls and the shape of each answer. A
 * successful decoded call answers with a one-element list holding its result, or null for calls
 * without one, while a thrown exception answers with a list whose first entry is the exception's
 * class name and whose second ends in its message.
 */
package pigeon.dispatch

import android.content.Context
import android.util.Size
import android.webkit.*
import androidx.camera.core.imagecapture.CameraCapturePipeline
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.*
import app.bridge3.mapsResultTold
import app.bridge3.mapsTold
import app.camera.handlers.CompatReplyFunction
import com.baseflow.geolocator.errors.ErrorCodes
import com.google.common.util.concurrent.Futures
import com.google.firebase.*
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.components.ComponentContainer
import io.flutter.plugin.common.*
import io.flutter.plugins.camerax.*
import io.flutter.plugins.camerax.ProxyApiRegistrar
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.*
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.Messages.CreateMessage
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.*
import io.flutter.plugins.webviewflutter.ProxyApiRegistrar as WebRegistrar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ChannelHandlerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val got = mutableListOf<Any?>()
    // Every reply is added to got unchanged, so tests compare whole reply lists.
    private val reply = BasicMessageChannel.Reply<Any?> { got += it }
    private val sink = object : EventChannel.EventSink {
        override fun success(event: Any?) {}
        // The sink keeps only errors, as code, message and details.
        override fun error(code: String, message: String?, details: Any?) { got.add(listOf(code, message, details)) }
        override fun endOfStream() {}
    }

    // Minimal async preferences target: setDouble records its arguments, or throws no store when
    // failing, and the other methods do nothing.
    private class Prefs(var failing: Boolean = false) : SharedPreferencesAsyncApi {
        var set: List<Any?>? = null
        override fun setDouble(key: String, value: Double, options: SharedPreferencesPigeonOptions) {
            if (failing) throw IllegalStateException("no store")
            set = listOf(key, value, options)
        }
        override fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) {}
        override fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = listOf<String>()
        override fun getString(key: String, options: SharedPreferencesPigeonOptions): String? = null
        override fun getBool(key: String, options: SharedPreferencesPigeonOptions): Boolean? = null
    }

    // Settings sent to the auth plugin; the test expects +100, 123 and both flags to end up on the
    // auth instance of the app named app.
    private fun authSettings() = PigeonFirebaseAuthSettings().apply { a = true; c = "+100"; d = "123"; e = true }

    @Test
    fun everyKindWorksOnItsTarget() {
        var error: List<Any?>? = null
        ChannelHandler(object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) { error = listOf(code, message, details) }
            override fun notImplemented() {}
        }, 0).sendError("E1", "bad")
        assertEquals(listOf("E1", "bad", null), error)

        val future = Futures.immediateFuture<Any?>("done")
        val pipeline = object : CameraCapturePipeline {}
        // apply hands the pipeline to VirtualCameraControl and returns the future the handler was
        // built with.
        assertSame(future, ChannelHandler(future, 0).apply(pipeline))
        assertSame(pipeline, VirtualCameraControl.cGiven)
        val surface = DeferrableSurface()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        ChannelHandler(surface, 0).attachCompleter(completer)
        assertSame(completer, surface.bCompleter)
        assertSame("component", ChannelHandler("component", 0).create(object : ComponentContainer {}))
        val metadata = MediaMetadata()
        ChannelHandler(metadata, 0).invoke(object : Player.Listener {
            override fun onMediaMetadataChanged(m: MediaMetadata) { got += m }
        })
        // The sink receives the error code's name and its message, with null details.
        ChannelHandler(sink, 0).onError(ErrorCodes.errorWhileAcquiringPosition)
        // metadata comes first because invoke runs before onError.
        assertEquals(listOf(metadata, listOf("errorWhileAcquiringPosition", "Error while acquiring the position.", null)), got)
        // Cleared so the next expected list holds only replies.
        got.clear()

        val video = VideoPlayerPlugin()
        val create = CreateMessage()
        // Kind 14 passes the first list item to create; its reply, listOf(1L), is the first entry
        // of the later expected list.
        ChannelHandler(video, 14).onMessage(arrayListOf<Any?>(create), reply)
        assertEquals(listOf(create), video.created)
        val camera = PigeonApiCameraSize(ProxyApiRegistrar())
        // Kind 4 reads an identifier, a width and a height, so instance 5 becomes a 640 by 480
        // Size.
        ChannelHandler(camera, 4).onMessage(listOf<Any?>(5L, 640L, 480L), reply)
        assertEquals(Size(640, 480), camera.a.c.getInstance(5L))
        val prefs = context.getSharedPreferences("p", 0)
        prefs.edit().putString("flutter.a", "1").putString("flutter.b", "2").putString("other", "3").commit()
        // With prefix flutter. and allow list flutter.a, only flutter.a is removed; flutter.b and
        // other stay, and the reply is listOf(true).
        ChannelHandler(LegacySharedPreferencesPlugin(prefs), 12).onMessage(arrayListOf<Any?>("flutter.", listOf("flutter.a")), reply)
        assertEquals(setOf("flutter.b", "other"), prefs.all.keys)
        val async = Prefs()
        val options = SharedPreferencesPigeonOptions()
        // Kind 13 forwards key, value and options in order.
        ChannelHandler(async, 13).onMessage(listOf<Any?>("k", 1.5, options), reply)
        assertEquals(listOf("k", 1.5, options), async.set)
        val cookies = CookieManagerProxyApi(WebRegistrar())
        ChannelHandler(cookies, 15).onMessage(listOf<Any?>(7L), reply)
        // Kind 15 stores the platform CookieManager under identifier 7.
        assertSame(CookieManager.getInstance(), cookies.a.b.instances[7L])
        val chrome = WebChromeClientProxyApi(WebRegistrar())
        ChannelHandler(chrome, 17).onMessage(listOf<Any?>(8L), reply)
        // Kind 17 stores under 8 a client implementation that points back to this API.
        assertSame(chrome, (chrome.a.b.instances[8L] as WebChromeClientProxyApi.WebChromeClientImpl).api)
        val auth = object : HttpAuthHandler() { override fun useHttpAuthUsernamePassword() = true }
        // The auth handler's useHttpAuthUsernamePassword result, true, comes back as listOf(true).
        ChannelHandler(WebViewProxyApi(), 16).onMessage(listOf<Any?>(auth), reply)
        // Registers an app named app so kind 5 can find it by name; a name with no app fails, as
        // the failure test shows.
        FirebaseApp.initializeApp(context, FirebaseOptions("id", "key", null, null, null, null, "p", 0), "app")
        ChannelHandler(FlutterFirebaseAuthPlugin(), 5).onMessage(arrayListOf<Any?>(AuthPigeonFirebaseApp("app"), authSettings()), reply)
        val applied = FirebaseAuth.getInstance(FirebaseApp.getInstance("app")).g
        assertEquals(listOf<Any?>("+100", "123", true, true), listOf(applied.a, applied.b, applied.c, applied.d))
        val settings = WebView(context).settings
        // Kind 9 applies true to useWideViewPort on the given settings.
        ChannelHandler(WebSettingsProxyApi(), 9).onMessage(listOf<Any?>(settings, true), reply)
        assertTrue(settings.useWideViewPort)
        // One reply per call above, in order: 1 from create, true from the preferences clear and
        // from the auth handler, and null from the calls that return nothing.
        assertEquals(listOf(listOf(1L), listOf(null), listOf(true), listOf(null), listOf(null), listOf(null), listOf(true),
            listOf(null), listOf(null)), got)
        got.clear()

        val analyzed = CompatReplyFunction(reply, 0)
        // A three-item list is passed on as it is, an empty list becomes listOf(null), and null
        // becomes a connection-error naming the analyze channel.
        ChannelHandler(analyzed, 3).reply(listOf("code", "message", "details"))
        ChannelHandler(analyzed, 3).reply(listOf<Any?>())
        ChannelHandler(analyzed, 3).reply(null)
        assertEquals(listOf(listOf("code", "message", "details"), listOf(null),
            listOf("connection-error", "dev.flutter.pigeon.camera_android_camerax.Analyzer.analyze", null)), got)
        // A handler built with a channel name instead of a kind must produce what mapsTold holds.
        assertEquals(mapsTold, mapsResultTold { ChannelHandler(it, "channel") })
    }

    @Test
    fun failingCallsAnswerWithTheirErrorReply() {
        // create throws, so kind 14 must answer with an error reply instead of a result.
        val failingVideo = object : VideoPlayerPlugin() { override fun create(message: CreateMessage): Long = throw IllegalStateException("no player") }
        ChannelHandler(failingVideo, 14).onMessage(arrayListOf<Any?>(CreateMessage()), reply)
        ChannelHandler(Prefs(failing = true), 13).onMessage(listOf<Any?>("k", 1.5, SharedPreferencesPigeonOptions()), reply)
        val auth = object : HttpAuthHandler() { override fun useHttpAuthUsernamePassword() = throw IllegalStateException("no auth") }
        ChannelHandler(WebViewProxyApi(), 16).onMessage(listOf<Any?>(auth), reply)
        ChannelHandler(FlutterFirebaseAuthPlugin(), 5).onMessage(arrayListOf<Any?>(AuthPigeonFirebaseApp("missing"), authSettings()), reply)
        // Messages are compared after the first ": ", so only the exception text must match.
        assertEquals(listOf("no player", "no store", "no auth", "FirebaseApp with name missing doesn't exist."),
            got.map { (it as List<*>)[1].toString().substringAfter(": ") })
        // Every failure, the missing Firebase app included, reports IllegalStateException as its
        // code.
        assertEquals(listOf("IllegalStateException"), got.map { (it as List<*>)[0] }.distinct())
    }
}
