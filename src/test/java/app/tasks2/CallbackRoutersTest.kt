/*
 * Drives CallbackRouter2 and CallbackRouter, which implement many callback interfaces and choose
 * their behaviour from the wrapped target and an integer kind, then checks each callback's effect.
 * The tests are grouped by callback shape: plain callbacks, task completions answered through a
 * reply or result, an ANR report, message handlers that decode an argument list and answer through
 * Replies, Kotlin result callbacks, and CallbackRouter's factories and listeners. Message handlers
 * are expected to answer a list holding the result on success. On failure, the first entry of the
 * list names the exception class.
 */
package app.tasks2

import DartReply
import R.repliesDelivered
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.webkit.*
import androidx.camera.core.*
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.transformer.DefaultMuxer
import app.bridge3.mapsResultTold
import app.bridge3.mapsTold
import app.camera.handlers.Replies
import com.facebook.*
import com.facebook.appevents.integrity.MACARuleMatchingManager
import com.facebook.internal.*
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.gms.location.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.*
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzcd
import com.google.firebase.components.*
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.installations.FirebaseInstallations
import com.llfbandit.record.Utils
import com.uxcam.internals.ah
import com.uxcam.internals.fw
import com.uxcam.internals.gg
import com.uxcam.internals.gq
import com.uxcam.screenshot.di.ScreenshotModule
import dev.flutter.pigeon.Pigeon
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.*
import io.flutter.plugins.camerax.ProxyApiRegistrar
import io.flutter.plugins.firebase.auth.FlutterFirebaseTotpMultiFactor
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.*
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi.WebChromeClientImpl
import io.scer.pdfx.Messages
import java.io.File
import java.nio.file.Files
import java.util.concurrent.*
import org.apache.tika.sax.SafeContentHandler
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.webrtc.EglThread

@RunWith(RobolectricTestRunner::class)
class CallbackRoutersTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs a message handler with the given arguments and returns its only reply. single() fails
     * the test if the handler replied twice or not at all.
     */
    private fun message(target: Any?, kind: Int, vararg args: Any?): Any? =
        Replies().also { CallbackRouter2(target, kind).onMessage(arrayListOf(*args), it) }.got.single()

    /**
     * Builds a finished task, successful with result or failed with error, and casts it so any
     * router can take it.
     */
    private fun <T> task(result: T?, error: Exception? = null) =
        TaskCompletionSource<T>().apply { if (error == null) setResult(result) else setException(error) }.task as com.google.android.gms.tasks.Task<Any?>

    @Test
    fun callbacksReachTheirTargets() {
        // One pass per outcome. A null error gives RESULT_OK with the bundle's extras. A
        // FacebookException gives RESULT_CANCELED with its message under error. Either way the
        // activity finishes.
        for ((error, code) in listOf(null to Activity.RESULT_OK, FacebookException("denied") to Activity.RESULT_CANCELED)) {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            CallbackRouter2(FacebookDialogFragment(activity), 0).onComplete(Bundle().apply { putString("k", "v") }, error)
            assertEquals(code, shadowOf(activity).resultCode)
            assertEquals(listOf("v", error?.message), listOf("k", "error").map { shadowOf(activity).resultIntent.getStringExtra(it) })
            assertTrue(activity.isFinishing)
        }
        // A fragment with no activity and null values must be passed over without throwing.
        CallbackRouter2(FacebookDialogFragment(null), 0).onComplete(null, null)

        val rgb = Rgb().apply { m = androidx.compose.ui.graphics.colorspace.DoubleFunction { it * 2 }; e = 0.0; f = 1.0 }
        // Kind 0 clamps the input to e..f before applying m. 1.5 becomes 1.0 and then 2.0, -0.2
        // becomes 0.0, and 0.5 stays in range and doubles to 1.0.
        assertEquals(listOf(2.0, 0.0, 1.0), listOf(1.5, -0.2, 0.5).map { CallbackRouter2(rgb, 0).invoke(it) })

        val cues = CueGroup()
        // The router hands its stored cue group to the listener's onCues. The assertion runs
        // inside that callback.
        CallbackRouter2(cues, 0).invoke(object : Player.Listener { override fun onCues(c: CueGroup) = assertSame(cues, c) } as Any)

        val qualified = Qualified<Any?>()
        // create must build a heartbeat controller that carries the wrapped Qualified instance.
        assertSame(qualified, (CallbackRouter2(qualified, 0).create(object : ComponentContainer {}) as DefaultHeartBeatController).qualified)

        val handler = SafeContentHandler()
        // write takes an offset and a length, so offset 1 and length 3 of hello pass ell.
        CallbackRouter2(handler, 0).write("hello".toCharArray(), 1, 3)
        assertEquals("ell", handler.written.toString())
    }

    @Test
    fun taskCompletionsAnswerTheResult() {
        // Three tasks answer the muxer factory's reply. Settings with b true answer true, while a
        // null result and a failure both answer the error code locationServicesDisabled.
        val answers = listOf(task(LocationSettingsResponse().apply { a = LocationSettingsResult().apply { b = LocationSettingsStates().apply { b = true } } }),
            task<Any>(null), task<Any>(null, IllegalStateException())).map { t ->
            DartReply().also { CallbackRouter2(DefaultMuxer.Factory().apply { a = it }, 2).onComplete(t) }
        }
        assertEquals(listOf(true, "locationServicesDisabled", "locationServicesDisabled"), listOf(answers[0].value, answers[1].errorCode, answers[2].errorCode))

        val core = mutableListOf<Any?>()
        val result = object : GeneratedAndroidFirebaseCore.Result<Any?> {
            override fun success(r: Any?) { core += r }
            override fun error(e: Throwable) { core += e }
        }
        val failure = IllegalStateException("no app")
        // A successful task sends its result to success. A failed task sends the same exception
        // object to error.
        for (t in listOf(task("options"), task<Any>(null, failure))) CallbackRouter2(result, 0).onComplete(t)
        assertEquals(listOf("options", failure), core)
    }

    @Test
    fun anrReportIsLoggedAndRecorded() {
        // Sets the current screen name, which both the ANR event and the stored screen list take.
        val config = gq().apply { h.screen = "Home" }
        fun anr(frame: String) = Pair(JSONArray().put(JSONObject().put("frame", frame)), "top")
        // Four reports: one from an app frame lasting 2500 ms, one whose frame lies in gq's own
        // package, one with an empty stack, and a null one. Only the first yields an event and a
        // stored screen.
        for ((p, d) in listOf(anr("app.Main") to 2500L, anr("com.uxcam.internals.x") to 1L, Pair(JSONArray(), "top") to 1L, null to 1L)) CallbackRouter2(config, 0).a(p, d)
        val (name, _, properties) = config.l.events.single()
        // Duration is given in seconds, so 2500 ms becomes 2.5f, and anrNumber is 0 for the first
        // report.
        assertEquals(listOf("ANR", 2.5f, "Home", "top", 0), listOf(name) + listOf("duration", "screen", "topOfStack", "anrNumber").map { (properties as Map<*, *>)[it] })
        assertEquals(listOf("Home"), List(config.h.d.length()) { config.h.d.getJSONObject(it).getString("screen") })
        assertEquals("ANR", ah.reported.last()[0])
    }

    @Test
    fun messagesDoTheirCallAndReply() {
        val id = Pigeon.IdMessage()
        val pdf = object : Messages {
            override fun registerTexture() = 0L
            override fun closePage(m: Pigeon.IdMessage) = assertSame(id, m)
        }
        // Kind 1 calls closePage with the decoded message and replies a map with a null result. A
        // null argument gives an error map and no call.
        assertEquals(mapOf("result" to null), message(pdf, 1, id))
        assertEquals("messageArg unexpectedly null.", ((message(pdf, 1, null) as Map<*, *>)["error"] as Map<*, *>)["message"])

        val registrar = ProxyApiRegistrar()
        // Kinds 3 and 4 create an instance and register it under the given identifier. The
        // getInstance lookups then find the 16:9 fallback strategy under 1 and a builder holding
        // the point under 2.
        assertEquals(listOf(null), message(PigeonApiCameraSize(registrar), 3, 1L))
        val point = MeteringPoint(1f)
        assertEquals(listOf(null), message(PigeonApiFocusMeteringActionBuilder(registrar), 4, 2L, point))
        assertSame(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY, registrar.c.getInstance(1L))
        assertSame(point, (registrar.c.getInstance(2L) as FocusMeteringAction.Builder).point)

        val firebase = FirebaseApp.initializeApp(app, FirebaseOptions("a", "k", null, null, null, null, null, 0), "router2")
        val auth = FirebaseAuth.getInstance(firebase)
        FlutterFirebaseTotpMultiFactor.a["s"] = zzcd(auth)
        // Kind 5 looks up the secret stored under s. With an account name and an issuer it uses
        // both. With neither and no signed-in user it fails with NullPointerException.
        assertEquals(listOf("otpauth://totp/Acme:ann?issuer=Acme"), message(null, 5, "s", "ann", "Acme"))
        assertEquals("NullPointerException", (message(null, 5, "s", null, null) as List<*>)[0])
        auth.f = zzaf().apply { b.f = "bo@x.org" }
        // With no account name it takes the signed-in user's email, and it uses the app's name as
        // issuer even though one was passed.
        assertEquals(listOf("otpauth://totp/router2:bo@x.org?issuer=router2"), message(null, 5, "s", null, "Acme"))

        // Kind 9 answers the files directory path.
        assertEquals(listOf(app.filesDir.path), message(PathProviderPlugin(app), 9))
        val stored = mutableListOf<Any>()
        val prefs = object : SharedPreferencesAsyncApi {
            // Throws on an empty key, so the second call checks that a failure becomes an error
            // reply and stores nothing.
            override fun setDeprecatedStringList(k: String, v: List<String>, o: SharedPreferencesPigeonOptions) { stored.add(listOf(k.ifEmpty { error("") }, v)) }
            override fun setInt(k: String, v: Long, o: SharedPreferencesPigeonOptions) {}
            override fun getKeys(a: List<String>?, o: SharedPreferencesPigeonOptions) = emptyList<String>()
            override fun getString(k: String, o: SharedPreferencesPigeonOptions) = null
            override fun getBool(k: String, o: SharedPreferencesPigeonOptions) = null
        }
        assertEquals(listOf(null), message(prefs, 10, "k", listOf("a"), SharedPreferencesPigeonOptions()))
        assertEquals("IllegalStateException", (message(prefs, 10, "", listOf("a"), SharedPreferencesPigeonOptions()) as List<*>)[0])
        assertEquals(listOf(listOf("k", listOf("a"))), stored)
        val player = VideoPlayerPlugin()
        // Kind 11 takes a bare message, not a list, and stores it on the plugin.
        CallbackRouter2(player, 11).onMessage("m", Replies())
        assertEquals("m", player.message)

        val webView = WebView(app).apply { scrollTo(3, 4) }
        assertEquals(listOf(null), message(null, 13, CookieManager.getInstance(), webView, true))
        // Kind 13 replies a null result, and kind 14 returns the scroll position 3, 4 as a
        // WebViewPoint.
        assertEquals(listOf(WebViewPoint(3, 4)), message(null, 14, webView))
        val client = WebChromeClientImpl()
        // Kind 15 sets e on the chrome client and kind 0 enables file access on the settings, and
        // each replies a null result.
        assertEquals(listOf(null, null), listOf(message(null, 15, client, true), message(null, 0, webView.settings, true)).flatMap { it as List<*> })
        assertTrue(client.e && webView.settings.allowFileAccess)
    }

    @Test
    fun repliesReachTheCallback() {
        val got = mutableListOf<Result<Unit>>()
        val callback: (Result<Unit>) -> Unit = { got += it }
        // A one-element list counts as success. A three-element list becomes an AndroidWebKitError
        // with the given code. Any other value becomes a connection-error failure.
        for (r in listOf(listOf(null), listOf("code", "message", null), "not a list")) CallbackRouter2(callback, 0).reply(r)
        assertEquals(listOf(null, "code", "connection-error"), got.map { (it.exceptionOrNull() as AndroidWebKitError?)?.code })
        // Compares mapsTold with what mapsResultTold collects when each callback is wrapped in a
        // router with a channel name.
        assertEquals(mapsTold, mapsResultTold { CallbackRouter2(it, "channel") })
    }

    @Test
    fun factoriesAndListenersDoTheirWork() {
        // Kind 0 of the plain constructor builds a concurrent sorted map. The byte-tagged form
        // picks component factories: kind 11 gives a scheduled executor, and kind 3 gives
        // installations that hold the container.
        assertTrue(CallbackRouter(0).construct() is ConcurrentSkipListMap<*, *>)
        val container = object : ComponentContainer {}
        assertTrue(CallbackRouter(0.toByte(), 11).create(container) is ScheduledExecutorService)
        assertSame(container, (CallbackRouter(0.toByte(), 3).create(container) as FirebaseInstallations).container)
        // The extractor factory returns one TsExtractor with mode 1, flags 1, a zero first-sample
        // timestamp and the unsupported subtitle parser factory.
        val ts = CallbackRouter(0).createExtractors().single() as TsExtractor
        assertEquals(listOf<Any>(1, 1, 0L), listOf(ts.mode, ts.extractorFlags, ts.timestampAdjuster.firstSampleTimestampUs))
        assertSame(SubtitleParser.Factory.UNSUPPORTED, ts.subtitleParserFactory)
        val uri = Uri.parse("https://example.org/a")
        // fromBundle reads keys 0 and 1 back into the media URI and the search query.
        val metadata = CallbackRouter(0).fromBundle(Bundle().apply { putParcelable("0", uri); putString("1", "q") }) as MediaItem.RequestMetadata
        assertEquals(listOf<Any>(uri, "q"), listOf(metadata.mediaUri, metadata.searchQuery))

        var seeks = 0
        // Kind 22 fires onSeekProcessed on the given listener.
        CallbackRouter(22).invoke(object : Player.Listener { override fun onSeekProcessed() { seeks++ } })
        assertEquals(1, seeks)
        val thread = EglThread()
        // onRelease returns true the first time and false the second time for the same thread.
        assertEquals(listOf(true, false), List(2) { CallbackRouter(0).onRelease(thread) })

        // Starts a fresh frame queue and a module whose j.a is 7, so the queued frame can be
        // checked.
        gg.f = gg.FrameQueue()
        ScreenshotModule.s = ScreenshotModule().apply { j.a = 7 }
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        CallbackRouter(0).onScreenshotTaken(bitmap)
        gg.m = true
        // With gg.m set, this screenshot is not queued, so the queue holds only the first frame,
        // with 7 and the bitmap.
        CallbackRouter(0).onScreenshotTaken(bitmap)
        gg.m = false
        val frame = gg.f.single() as fw
        assertEquals(listOf<Any>(7, bitmap), listOf(frame.a, frame.b))

        val replies = Replies()
        var proceeded = 0
        // A proceed that works replies a null result. One that throws replies an error list naming
        // IllegalStateException.
        CallbackRouter(0).onMessage(listOf(object : SslErrorHandler() { override fun proceed() { proceeded++ } }), replies as BasicMessageChannel.Reply<Any>)
        CallbackRouter(0).onMessage(listOf(object : SslErrorHandler() { override fun proceed() = error("gone") }), replies as BasicMessageChannel.Reply<Any>)
        assertEquals(1, proceeded)
        assertEquals(listOf(null), replies.got[0])
        assertEquals("IllegalStateException", (replies.got[1] as List<*>)[0])
        // Checks that each listed kind delivers its reply through the wrapped callback.
        repliesDelivered(listOf(5, 6, 7, 8, 9, 12, 13, 15, 16)) { k, cb -> CallbackRouter(cb, k) as BasicMessageChannel.Reply<Any?> }
    }

    @Test
    fun featureCallbacksEnableMacaRulesAndUploadCrashShieldReports() {
        // Rules come from the fetched settings of the current application id. onCompleted(false)
        // leaves matching off, and true turns it on with the fetched rules.
        FacebookSdk.applicationId = "app1"
        FetchedAppSettingsManager.settings["app1"] = FetchedAppSettings().apply { n = "rules" }
        CallbackRouter(0.toByte(), 10).onCompleted(false)
        assertFalse(MACARuleMatchingManager.b)
        CallbackRouter(0.toByte(), 10).onCompleted(true)
        assertEquals("rules" to true, MACARuleMatchingManager.c to MACARuleMatchingManager.b)

        // Report files: two shield logs, one of them an empty JSON object, and an error log.
        val dir = Files.createTempDirectory("instrument").toFile()
        InstrumentUtility.reportDir = dir
        File(dir, "shield_log_1.json").writeText("""{"type":"CrashShield"}""")
        File(dir, "shield_log_2.json").writeText("{}")
        File(dir, "error_log_3.json").writeText("""{"type":"Error"}""")
        // While CrashShield is not an enabled feature, only the crash handler is turned on and no
        // request is sent.
        CallbackRouter(0).onCompleted(true)
        assertTrue(CrashHandler.b.enabled)
        assertTrue(GraphRequestAsyncTask.sent.isEmpty())
        // With CrashShield enabled and automatic event logging on, only the CrashShield report is
        // sent, in one request to the application id's instruments path.
        FeatureManager.enabledFeatures += FeatureManager.Feature.CrashShield
        UserSettingsManager.autoLogAppEventsEnabled = true
        CallbackRouter(0).onCompleted(true)
        assertTrue(Utils.a && CrashShieldHandler.b)
        val request = GraphRequestAsyncTask.sent.single().single()
        assertEquals("app1/instruments", request.graphPath)
        assertEquals("""{"type":"CrashShield"}""", request.graphObject!!.getString("crash_shield"))
        // A completed response deletes the sent report. The empty shield log and the error log
        // remain.
        request.callback!!.onCompleted(GraphResponse(null))
        assertEquals(listOf("error_log_3.json", "shield_log_2.json"), dir.list()!!.sorted())
    }
}
