/*
 * Exercises DispatchingCallback, which is built from a target and a kind number and, depending on
 * which method is called, runs one plugin or library action on that target. The message test
 * passes an argument list through onMessage into a recording Replies, then checks both the single
 * reply and the effect on the target. The reply test feeds raw receipts through reply and checks
 * which Result each one becomes. The last test calls one interface method per target-and-kind
 * pairing and asserts that the target received exactly what was passed. Robolectric supplies real
 * views, activities and the application context.
 */
package app.dispatch

import DartReply
import android.app.Activity
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.webkit.WebView
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.resolutionselector.*
import androidx.camera.video.Recorder
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.MediaItem
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.transformer.*
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.camera.handlers.*
import app.plugin.tasks.TaskResultHandler
import com.facebook.internal.FacebookDialogFragment
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.analytics.*
import com.google.android.exoplayer2.metadata.Metadata
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.*
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzcd
import com.uxcam.internals.hk
import io.flutter.plugins.camerax.*
import io.flutter.plugins.firebase.auth.FlutterFirebaseTotpMultiFactor
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.*
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.*
import io.scer.pdfx.Messages
import org.apache.tika.sax.SafeContentHandler
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchingCallbackTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call must produce exactly one reply: single() throws if onMessage replied zero or
     * several times, so a missing or doubled reply fails the test here.
     */
    private fun message(target: Any, kind: Int, vararg args: Any?): Any? =
        Replies().also { DispatchingCallback(target, kind).onMessage(args.toList(), it) }.got.single()

    @Test
    fun messageKindsDoTheirPluginCallAndReply() {
        // Kind 2 wraps a returned value as a "result" entry and a thrown exception as an "error"
        // map carrying its message, so both paths reply instead of throwing.
        assertEquals(mapOf("result" to 5L), message(object : Messages { override fun registerTexture() = 5L }, 2))
        val failing = object : Messages { override fun registerTexture(): Long = throw IllegalStateException("no") }
        assertEquals("no", ((message(failing, 2) as Map<*, *>)["error"] as Map<*, *>)["message"])

        val registrar = io.flutter.plugins.camerax.ProxyApiRegistrar()
        // Kinds 4, 5 and 7 each store a CameraX object under the identifier passed first and reply
        // with a one-item list holding null; the asserts that follow read back what was stored
        // under 1, 2 and 3.
        assertEquals(listOf(null), message(PigeonApiCameraSize(registrar), 4, 1L))
        assertEquals(listOf(null), message(PigeonApiRecording(registrar), 5, 2L))
        assertEquals(listOf(null), message(PigeonApiPreview(registrar), 7, 3L, Size(4, 3), ResolutionStrategyFallbackRule.CLOSEST_LOWER))
        assertSame(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY, registrar.c.getInstance(1L))
        assertEquals(android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK, registrar.c.getInstance(2L))
        // The Pigeon enum CLOSEST_LOWER must reach the built ResolutionStrategy as the integer
        // rule 4.
        assertEquals(4, (registrar.c.getInstance(3L) as ResolutionStrategy).fallbackRule)

        // A named, non-default Firebase app keeps this test apart from any default instance; the
        // entry put under "s1" is what kind 9 looks up.
        val firebase = FirebaseApp.initializeApp(app, FirebaseOptions("a", "k", null, null, null, null, null, 0), "totp")
        FlutterFirebaseTotpMultiFactor.a["s1"] = zzcd(FirebaseAuth.getInstance(firebase))
        // Kind 9 opens the given otpauth URI as an activity, which Robolectric records as the next
        // started activity.
        assertEquals(listOf(null), message(Any(), 9, "s1", "otpauth://totp/x"))
        assertEquals("otpauth://totp/x", shadowOf(app).nextStartedActivity.dataString)
        // An empty URI makes kind 9 throw IllegalArgumentException out of onMessage instead of
        // replying, so message() never reaches single().
        assertThrows(IllegalArgumentException::class.java) { message(Any(), 9, "s1", "") }

        assertEquals(listOf(app.getDir("flutter", 0).path), message(PathProviderPlugin(app), 15))
        val opts = SharedPreferencesPigeonOptions()
        val prefs = object : SharedPreferencesAsyncApi {
            override fun getString(key: String, o: SharedPreferencesPigeonOptions) = if (key == "k") "v" else throw IllegalStateException(key)
            override fun setInt(key: String, value: Long, o: SharedPreferencesPigeonOptions) {}
            override fun getKeys(allowList: List<String>?, o: SharedPreferencesPigeonOptions) = emptyList<String>()
            override fun getBool(key: String, o: SharedPreferencesPigeonOptions): Boolean? = null
        }
        assertEquals(listOf("v"), message(prefs, 16, "k", opts))
        // When the API throws, as it does for the key "x", kind 16 replies with a list whose first
        // item is the exception's simple class name.
        assertEquals("IllegalStateException", (message(prefs, 16, "x", opts) as List<*>)[0])
        val player = VideoPlayerPlugin()
        // Kind 17 takes the message object itself, not an argument list, and hands it to the
        // plugin.
        DispatchingCallback(player, 17).onMessage("m", Replies())
        assertEquals("m", player.message)

        val web = io.flutter.plugins.webviewflutter.ProxyApiRegistrar()
        val channels = JavaScriptChannelProxyApi(web)
        // Kind 19 creates a JavaScriptChannel with the given name and registers it under
        // identifier 9.
        assertEquals(listOf(null), message(channels, 19, 9L, "chan"))
        assertEquals("chan", (web.b.instances[9L] as JavaScriptChannel).javaScriptChannelName)
        val view = View(app)
        // Each Pigeon OverScrollMode must become the matching View constant on the real view.
        for ((mode, native) in listOf(OverScrollMode.ALWAYS to View.OVER_SCROLL_ALWAYS,
                OverScrollMode.IF_CONTENT_SCROLLS to View.OVER_SCROLL_IF_CONTENT_SCROLLS, OverScrollMode.NEVER to View.OVER_SCROLL_NEVER)) {
            assertEquals(listOf(null), message(ViewProxyApi(), 20, view, mode))
            assertEquals(native, view.overScrollMode)
        }
        // UNKNOWN has no View counterpart, so kind 20 answers with an IllegalArgumentException
        // reply and does not change the mode.
        assertEquals("IllegalArgumentException", (message(ViewProxyApi(), 20, view, OverScrollMode.UNKNOWN) as List<*>)[0])
        val client = WebChromeClientProxyApi.WebChromeClientImpl()
        // Kinds 21 and 22 pass the boolean straight to the client and to
        // WebSettings.setAllowContentAccess.
        message(WebChromeClientProxyApi(), 21, client, true)
        assertTrue(client.f)
        val settings = WebView(app).settings
        message(WebSettingsProxyApi(), 22, settings, false)
        assertFalse(settings.allowContentAccess)
    }

    @Test
    fun replyKindsTurnTheReceiptIntoAResult() {
        // CompatReplyFunction kind 1 and a plain Kotlin lambda are two reply targets; every
        // receipt goes to both, so their mappings can be compared item by item.
        val compat = ArrayList<ResultCompat<Any?>>()
        val camera = DispatchingCallback(CompatReplyFunction({ r: ResultCompat<Any?> -> compat.add(r) }, 1), 6)
        val web = ArrayList<Result<Unit>>()
        val webView = DispatchingCallback({ r: Result<Unit> -> web.add(r) }, 0)
        // A three-item list becomes a failure carrying its code and message, an empty list becomes
        // success, and a null receipt becomes a failure coded "connection-error".
        for (receipt in listOf(listOf("code", "msg", null), listOf<Any?>(), null)) {
            camera.reply(receipt)
            webView.reply(receipt)
        }
        // The compat results split the same way: the first and third receipts give true and the
        // empty list gives false.
        assertEquals(listOf(true, false, true), compat.map { it.d })
        assertEquals("code", (compat[0].c as CameraXError).code)
        assertEquals("connection-error", (compat[2].c as CameraXError).code)
        assertEquals(listOf("code", null, "connection-error"), web.map { (it.exceptionOrNull() as AndroidWebKitError?)?.code })
    }

    @Test
    fun otherCallbacksReachTheirTarget() {
        val permissions = Replies()
        val error = CameraPermissionsError()
        // The permissions error reaches Replies as a one-item list holding the same object.
        DispatchingCallback(r(CameraReplyFunction(permissions, 1)), 0).onPermissionsResult(error)
        assertEquals(listOf(listOf(error)), permissions.got)

        val future = com.google.common.util.concurrent.SettableFuture.create<Any>()
        // attachCompleter returns the wrapped future unchanged and also hands it on, where it is
        // read back as Futures.cFuture.
        assertSame(future, DispatchingCallback(future, 0).attachCompleter(CallbackToFutureAdapter.Completer<Any?>()))
        assertSame(future, Futures.cFuture)

        val callback = object : SupportSQLiteOpenHelper.Callback() {}
        // create builds a FrameworkSQLiteOpenHelper from the configuration's name and callback,
        // but it turns on the no-backup directory and data-loss recovery even though both flags
        // are passed as false.
        val helper = DispatchingCallback(app, 0).create(SupportSQLiteOpenHelper.Configuration(app, "db", callback, false, false))
        helper as FrameworkSQLiteOpenHelper
        assertEquals(listOf<Any>("db", callback, true, true), listOf(helper.name, helper.callback, helper.useNoBackupDirectory, helper.allowDataLossOnRecovery))
        // A configuration with no callback, or one with an empty name, is rejected with
        // IllegalArgumentException.
        for (bad in listOf(SupportSQLiteOpenHelper.Configuration(app, "db", null, false, false), SupportSQLiteOpenHelper.Configuration(app, "", callback, false, false))) {
            assertThrows(IllegalArgumentException::class.java) { DispatchingCallback(app, 0).create(bad) }
        }

        val transformer = Transformer.Builder(app).build()
        transformer.start(MediaItem.Builder().setUri(Uri.parse("file:///in.mp4")).build(), "/out.mp4")
        var completed: Composition? = null
        // Kind 25 attaches the listener to this started transformer; after cancel, the listener's
        // onCompleted has received the same composition the transformer holds.
        DispatchingCallback(transformer, 25).invoke(object : Transformer.Listener {
            override fun onCompleted(composition: Composition, exportResult: ExportResult) { completed = composition }
        })
        transformer.cancel()
        assertSame(transformer.s, completed)
        val metadata = object : Metadata() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {}
        }
        var got: Metadata? = null
        // Kind 26 delivers the metadata object to the listener's onMetadata.
        DispatchingCallback(metadata, 26).invoke(object : Player.Listener { override fun onMetadata(m: Metadata) { got = m } })
        assertSame(metadata, got)
        val exo = ExoPlaybackException.createForUnexpected(RuntimeException("x"), 1)
        val metrics = MediaMetricsListener()
        // Here the second constructor argument is the playback exception instead of a kind number,
        // and invoking with the metrics listener leaves that same exception in the listener.
        DispatchingCallback(AnalyticsListener.EventTime(), exo).invoke(metrics)
        assertSame(exo, metrics.n)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bundle with no error finishes the host activity with RESULT_OK and puts the bundle's
        // extras in the result intent.
        DispatchingCallback(FacebookDialogFragment(activity), 0).onComplete(Bundle().apply { putString("k", "v") }, null)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("v", shadowOf(activity).resultIntent.getStringExtra("k"))
        assertTrue(activity.isFinishing)

        val shots = hk.ac()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // The kind is a Long here; the bitmap passed to onScreenshotTaken is stored unchanged.
        DispatchingCallback(shots, 5L).onScreenshotTaken(bitmap)
        assertSame(bitmap, shots.bitmap)
        val position = DartReply()
        // On success a Location is answered as a map, so latitude 1.5 comes back under "latitude".
        DispatchingCallback(TaskResultHandler(position, 0), 0).onSuccess(Location("gps").apply { latitude = 1.5 })
        assertEquals(1.5, (position.value as Map<*, *>)["latitude"])
        val recorder = Recorder()
        val info = SurfaceRequest.TransformationInfo()
        // onTransformationInfoUpdate hands the same info object to the recorder.
        DispatchingCallback(recorder, 0).onTransformationInfoUpdate(info)
        assertSame(info, recorder.mGiven)

        val flac = FlacStreamMetadata().apply { e = 44_100; j = 100_000 }
        // 2_000_000 times 44_100 divided by one million is 88_200; 9_000_000 would give 396_900,
        // but the result is capped at 99_999, one below the 100_000 also set; -5 is floored at 0.
        assertEquals(listOf(88_200L, 99_999L, 0L), listOf(2_000_000L, 9_000_000L, -5L).map { DispatchingCallback(flac, 0).timeUsToTargetTime(it) })
        val content = SafeContentHandler()
        // Offset 1 and length 2 mean that only "bc" of "abcd" is passed through.
        DispatchingCallback(content, 0).write("abcd".toCharArray(), 1, 2)
        assertEquals("bc", content.written.toString())
    }
}
