/*
 * Tests CallbackAdapter, which is built from a target and an integer kind and then called through
 * whichever interface that kind answers: message-channel handlers, reply callbacks, a player
 * listener, a FLAC time conversion and a Gson-style constructor. Private helpers send every reply
 * and sink event into one shared list and pull out the single entry that each call must produce.
 * The file-level opt-in is needed for typeOf(...).javaType, which builds the parameterized EnumSet
 * type. Robolectric provides the application, WebView and main looper.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.callbacks

import android.content.ContextWrapper
import android.os.*
import android.webkit.WebView
import app.camera.handlers.*
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.flutter.FFmpegKitFlutterPlugin
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.gson.JsonIOException
import io.flutter.plugin.common.*
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.*
import java.util.*
import kotlin.reflect.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val got = mutableListOf<Any?>()
    private val reply = BasicMessageChannel.Reply<Any> { got += it }
    // Builds a dynamic proxy for interface T whose every method, whatever its name, returns answer
    // applied to the call's argument array.
    private inline fun <reified T> fake(noinline answer: (Array<Any?>) -> Any?) =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, a -> answer(a) } as T
    // The sink proxy appends the first argument of any call, so each delivered event lands in got.
    private val ffmpeg = FFmpegKitFlutterPlugin(Handler(Looper.getMainLooper())).apply { n = fake<EventChannel.EventSink> { got.add(it[0]) } }
    // Answers 2.5 for key "k" and throws IllegalStateException with message "no prefs" for any
    // other key; the failure test reads that message back.
    private val prefs = fake<SharedPreferencesAsyncApi> { if (it[0] == "k") 2.5 else error("no prefs") }
    private val callback = { r: Result<Unit> -> got += r }

    // Clears got, runs the call and returns its only entry; single() throws when the call produced
    // no entry or several, so every helper also checks that exactly one answer arrived.
    private fun got(call: () -> Unit) = got.apply { clear(); call() }.single()
    private fun message(target: Any, kind: Int, msg: Any? = null) = got { CallbackAdapter(target, kind).onMessage(msg, reply) }
    private fun answer(target: Any, kind: Int, r: Any?) = got { CallbackAdapter(target, kind).reply(r) }
    // Wraps reply in CompatReplyFunction kind 0 and feeds r to it through CallbackAdapter kind 2.
    private fun camera(r: Any?) = answer(CompatReplyFunction(reply, 0), 2, r)
    // Expects a failed Result holding an AndroidWebKitError; a successful Result fails the cast.
    private fun failure(r: Any?) = ((r as Result<*>).exceptionOrNull() as AndroidWebKitError).code
    // Resets the log buffer first so the count covers only this reply under the registrar tag.
    private fun removalLogs(r: Any?) = ShadowLog.reset().run { CallbackAdapter(ReferenceRemovalHandler(5), 7).reply(r); ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size }
    // Idles the main looper after apply so anything the plugin posted to its handler reaches the
    // sink before got is read.
    private fun statistics() = CallbackAdapter(ffmpeg, 0).apply(Statistics(7)).also { ShadowLooper.idleMainLooper() }

    @Test
    fun everyKindReachesItsTarget() {
        // Statistics are forwarded only with this plugin flag set; the last test leaves it unset
        // and sees nothing.
        ffmpeg.b_2.set(true)
        // Statistics(7) arrives as one event map keyed by the event name, with the time as a Long.
        assertEquals(mapOf("FFmpegKitStatisticsCallbackEvent" to mapOf("time" to 7L)), got { statistics() })
        // With the element type known, construct() returns an empty EnumSet of Locale.Category.
        assertEquals(EnumSet.noneOf(Locale.Category::class.java), CallbackAdapter(typeOf<EnumSet<Locale.Category>>().javaType, 0).construct())
        // The listener must receive the very DeviceInfo the adapter holds, checked by identity.
        DeviceInfo().let { assertSame(it, got { CallbackAdapter(it, 0).invoke(object : Player.Listener { override fun onDeviceInfoChanged(d: DeviceInfo) { got += d } }) }) }
        // Delivering a null activity result must make the face camera activity finish.
        assertTrue(Robolectric.buildActivity(FaceCameraActivity::class.java).create().get().also { CallbackAdapter(it, 0).onActivityResult(null) }.isFinishing)

        // Kind 4 replies with a one-element list holding the external files directory path.
        assertEquals(listOf(app.getExternalFilesDir(null)!!.absolutePath), message(PathProviderPlugin(app), 4))
        assertEquals(listOf(2.5), message(prefs, 5, listOf("k", SharedPreferencesPigeonOptions())))
        // Kind 6 passes the message and the reply object straight to the plugin, the reply checked
        // by identity.
        val video = VideoPlayerPlugin().also { CallbackAdapter(it, 6).onMessage("create", reply) }
        assertTrue(video.cMessage == "create" && video.cReply === reply)
        val settings = WebView(app).settings
        // The zoom arrives as a Long and must land as the int 150 in textZoom, with a reply of a
        // list holding null.
        assertEquals(listOf(null), message(WebSettingsProxyApi(), 0, listOf(settings, 150L)))
        assertEquals(150, settings.textZoom)

        assertEquals(listOf(null), camera(listOf<Any>()))
        // A three-element list still counts as a failure and logs once, as a null reply does in
        // the failure test.
        assertEquals(1, removalLogs(listOf("c", "m", null)))
        // An empty list is a success, so the callback gets Result.success(Unit).
        assertEquals(Result.success(Unit), answer(callback, 1, listOf<Any>()))
        // Target time is microseconds times sample rate over one million: 1,500,000 × 44,100 /
        // 1,000,000 = 66,150 samples.
        assertEquals(66150L, CallbackAdapter(FlacStreamMetadata(44100, 100000), 0).timeUsToTargetTime(1_500_000))
    }

    @Test
    fun failuresAndMissingAnswersOrStorage() {
        // A three-element list reaches the reply unchanged, while null becomes an error list led
        // by "connection-error".
        listOf("c", "m", "d").let { assertEquals(it, camera(it)) }
        assertEquals("connection-error", (camera(null) as List<*>)[0])
        assertEquals(1, removalLogs(null))
        // An error triple becomes an AndroidWebKitError whose code is its first element "c"; a
        // reply that is not a list yields "connection-error".
        assertEquals(listOf("c", "connection-error"), listOf(failure(answer(callback, 1, listOf("c", "m", null))), failure(answer(callback, 1, "x"))))
        // Builds a PathProviderPlugin whose context returns whatever dir() gives, so the lookup
        // can return null or throw.
        val storage = { dir: () -> java.io.File? -> PathProviderPlugin(object : ContextWrapper(app) { override fun getExternalFilesDir(t: String?) = dir() }) }
        assertEquals(listOf(null), message(storage { null }, 4))
        // A thrown lookup comes back as an error list led by the exception's simple class name;
        // the prefs case shows its toString as the second element.
        assertEquals("IllegalStateException", (message(storage { error("no storage") }, 4) as List<*>)[0])
        assertEquals("java.lang.IllegalStateException: no prefs", (message(prefs, 5, listOf("x", SharedPreferencesPigeonOptions())) as List<*>)[1])
    }

    @Test
    fun statisticsOffOrAnOpenEnumSetType() {
        // Without the statistics flag, nothing reaches the sink even after the looper idles.
        statistics()
        assertTrue(got.isEmpty())
        // The raw class and the star-projected type both leave the element type unknown, so
        // construct() must throw JsonIOException.
        for (type in listOf(EnumSet::class.java, typeOf<EnumSet<*>>().javaType)) assertThrows(JsonIOException::class.java) { CallbackAdapter(type, 0).construct() }
    }
}
