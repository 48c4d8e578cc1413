package app.bridge3

import android.app.*
import android.content.*
import android.hardware.camera2.*
import android.view.*
import android.webkit.*
import androidx.camera.camera2.interop.*
import androidx.camera.core.*
import androidx.concurrent.futures.*
import androidx.credentials.playservices.*
import androidx.lifecycle.*
import androidx.media3.common.text.*
import androidx.media3.exoplayer.analytics.*
import androidx.media3.exoplayer.source.*
import com.google.android.exoplayer2.*
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.firebase.*
import dev.fluttercommunity.plus.wakelock.*
import io.flutter.plugins.camerax.*
import io.flutter.plugins.camerax.ProxyApiRegistrar
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.*
import io.flutter.plugins.webviewflutter.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.webrtc.*
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class MessageDispatcherTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
    private val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
    private val options = SharedPreferencesPigeonOptions()
    private val calls = ArrayList<List<Any?>>()
    private val asyncApi = object : SharedPreferencesAsyncApi {
        override fun setInt(key: String, value: Long, options: SharedPreferencesPigeonOptions) { calls.add(listOf(key, value, options)) }
        override fun getKeys(allowList: List<String>?, options: SharedPreferencesPigeonOptions) = listOf("k1").also { calls.add(listOf(allowList, options)) }
        override fun getString(key: String, options: SharedPreferencesPigeonOptions): String? = null
        override fun getBool(key: String, o: SharedPreferencesPigeonOptions): Boolean? = null
    }

    private fun app(name: String) = FirebaseApp.l[name] ?: FirebaseApp.initializeApp(context, FirebaseOptions("id", "key", null, null, null, null, null, 0), name)

    @Test
    fun everyKindDoesItsWorkOnItsTarget() {
        val control = Camera2CameraControl()
        val completer = CallbackToFutureAdapter.Completer<Any?>()
        assertEquals("setCaptureRequestOptions", MessageDispatcher(control, 0).attachCompleter(completer))
        assertSame(completer, control.completer)

        val cues = listOf(Cue())
        var gotCues: Any? = null
        MessageDispatcher(cues, 1).invoke(object : androidx.media3.common.Player.Listener { override fun onCues(c: List<Cue>) { gotCues = c } })
        assertSame(cues, gotCues)
        val metrics = MediaMetricsListener()
        MessageDispatcher(null, null, MediaLoadData(4), null, false).invoke(metrics)
        assertEquals(4, metrics.v)
        val metadata = MediaMetadata()
        var gotMetadata: Any? = null
        MessageDispatcher(metadata, 0).invoke(object : com.google.android.exoplayer2.Player.Listener { override fun onMediaMetadataChanged(m: MediaMetadata) { gotMetadata = m } })
        assertSame(metadata, gotMetadata)

        val hidden = HiddenActivity()
        val failure = Exception("no")
        MessageDispatcher(hidden, 0).onFailure(failure)
        assertSame(failure, hidden.failureD)
        val source = VideoSource()
        val frame = VideoFrame()
        MessageDispatcher(source, 0).onFrame(frame)
        assertEquals(listOf(frame), source.frames)

        val results = ArrayList<Result<Unit>>()
        val callback: (Result<Unit>) -> Unit = { results.add(it) }
        listOf(listOf("c", "m", null), listOf(null), "x").forEach { MessageDispatcher(callback, 16).reply(it) }
        assertEquals("c", (results[0].exceptionOrNull() as AndroidWebKitError).code)
        assertTrue(results[1].isSuccess)
        assertTrue(results[2].exceptionOrNull()!!.message!!.contains("WebViewClient.onPageStarted"))
        listOf(listOf("c", "m", null), listOf(null), "x").forEach { MessageDispatcher(null, "channel").reply(it) }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val wakelock = WakelockPlusPlugin().apply { a = Wakelock().apply { a = activity } }
        assertEquals(listOf(IsEnabledMessage(true)), answer(MessageDispatcher(wakelock, 3), null))

        val registrar = ProxyApiRegistrar().apply { lifecycleOwner = owner }
        assertEquals(listOf(null), answer(MessageDispatcher(PigeonApiPreview(registrar), 4), listOf(7L)))
        assertEquals(listOf(null), answer(MessageDispatcher(PigeonApiPreview(registrar), 5), listOf(8L)))
        assertEquals(CameraCharacteristics.SENSOR_ORIENTATION, registrar.c.getInstance(7L))
        assertSame(CameraSelector.DEFAULT_BACK_CAMERA, registrar.c.getInstance(8L))
        val orientation = DeviceOrientationManager().apply { uiOrientation = "PORTRAIT_UP" }
        assertEquals(listOf("PORTRAIT_UP"), answer(MessageDispatcher(null, 6), listOf(orientation)))
        val liveData = LiveData<Any>()
        assertEquals(listOf(null), answer(MessageDispatcher(LiveDataProxyApi(registrar), 7), listOf(LiveDataProxyApi.LiveDataWrapper(liveData))))
        assertEquals(listOf(owner), liveData.removedOwners)

        val firebase = app("emulated")
        assertEquals(listOf(null), answer(MessageDispatcher(null, 8), arrayListOf(AuthPigeonFirebaseApp("emulated"), "localhost", 9099L)))
        assertEquals("localhost:9099", zzafm.emulators[firebase])

        assertEquals(listOf(true), answer(MessageDispatcher(LegacySharedPreferencesPlugin(prefs), 11), arrayListOf("n", 5L)))
        assertEquals(5L, prefs.getLong("n", 0))
        assertEquals(listOf(listOf("k1")), answer(MessageDispatcher(asyncApi, 12), listOf(listOf("k"), options)))
        assertEquals(listOf(listOf(listOf("k"), options)), calls)

        val players = VideoPlayerPlugin()
        val player = VideoPlayer()
        players.a.put(1L, player)
        assertEquals(listOf(null), answer(MessageDispatcher(players, 13), null))
        assertTrue(player.disposed)
        assertEquals(0, players.a.size())

        val webView = object : WebView(context) { var backs = 0; override fun goBack() { backs++ } }
        assertEquals(listOf(null), answer(MessageDispatcher(null, 14), listOf(webView.settings, false)))
        assertFalse(webView.settings.mediaPlaybackRequiresUserGesture)
        assertEquals(listOf(null), answer(MessageDispatcher(null, 15), listOf(webView)))
        assertEquals(1, webView.backs)
    }

    @Test
    fun failingCallsAnswerAnErrorReply() {
        assertEquals("NoActivityException", errorOf(answer(MessageDispatcher(WakelockPlusPlugin().apply { a = Wakelock() }, 3), null)))
        assertEquals("NullPointerException", errorOf(answer(MessageDispatcher(WakelockPlusPlugin(), 3), null)))
        val noOwner = answer(MessageDispatcher(LiveDataProxyApi(ProxyApiRegistrar()), 7), listOf(LiveDataProxyApi.LiveDataWrapper(LiveData<Any>())))
        assertEquals("IllegalStateException", errorOf(noOwner))
        app("ranged")
        val badPort = answer(MessageDispatcher(null, 8), arrayListOf(AuthPigeonFirebaseApp("ranged"), "host", 70000L))
        assertTrue((badPort as List<*>)[1].toString().contains("Port number must be in the range 0-65535"))
        assertEquals("IllegalStateException", errorOf(answer(MessageDispatcher(null, 8), arrayListOf(AuthPigeonFirebaseApp("missing"), "host", 1L))))
        assertEquals("NullPointerException", errorOf(answer(MessageDispatcher(LegacySharedPreferencesPlugin(prefs), 11), arrayListOf("n", null))))
        val players = VideoPlayerPlugin()
        players.a.put(1L, object : VideoPlayer() { override fun dispose() = throw IllegalStateException("busy") })
        assertEquals("IllegalStateException", errorOf(answer(MessageDispatcher(players, 13), null)))
        assertEquals(1, players.a.size())
    }
}
