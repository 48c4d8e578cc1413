package app.tasks2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.SslErrorHandler
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.TsExtractor
import app.camera.handlers.Replies
import com.facebook.*
import com.facebook.appevents.integrity.MACARuleMatchingManager
import com.facebook.internal.*
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.*
import com.google.firebase.components.ComponentContainer
import com.google.firebase.installations.FirebaseInstallations
import com.llfbandit.record.Utils
import com.uxcam.internals.fw
import com.uxcam.internals.gg
import com.uxcam.screenshot.di.ScreenshotModule
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File
import java.nio.file.Files
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.EglThread

@RunWith(RobolectricTestRunner::class)
class CallbackRouterTest {
    @Test
    fun factoriesAndListenersDoTheirWork() {
        assertTrue(CallbackRouter(0).construct() is ConcurrentSkipListMap<*, *>)
        val container = object : ComponentContainer {}
        assertTrue(CallbackRouter(0.toByte(), 11).create(container) is ScheduledExecutorService)
        assertSame(container, (CallbackRouter(0.toByte(), 3).create(container) as FirebaseInstallations).container)
        val ts = CallbackRouter(0).createExtractors().single() as TsExtractor
        assertEquals(listOf<Any>(1, 1, 0L), listOf(ts.mode, ts.extractorFlags, ts.timestampAdjuster.firstSampleTimestampUs))
        assertSame(SubtitleParser.Factory.UNSUPPORTED, ts.subtitleParserFactory)
        val uri = Uri.parse("https://example.org/a")
        val metadata = CallbackRouter(0).fromBundle(Bundle().apply { putParcelable("0", uri); putString("1", "q") }) as MediaItem.RequestMetadata
        assertEquals(listOf<Any>(uri, "q"), listOf(metadata.mediaUri, metadata.searchQuery))

        var seeks = 0
        CallbackRouter(0.toByte(), 22).invoke(object : Player.Listener { override fun onSeekProcessed() { seeks++ } })
        assertEquals(1, seeks)
        val thread = EglThread()
        assertEquals(listOf(true, false), List(2) { CallbackRouter(0).onRelease(thread) })

        gg.f = gg.FrameQueue()
        ScreenshotModule.s = ScreenshotModule().apply { j.a = 7 }
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        CallbackRouter(0).onScreenshotTaken(bitmap)
        gg.m = true
        CallbackRouter(0).onScreenshotTaken(bitmap)
        gg.m = false
        val frame = gg.f.single() as fw
        assertEquals(listOf<Any>(7, bitmap), listOf(frame.a, frame.b))

        val replies = Replies()
        var proceeded = 0
        CallbackRouter(0).onMessage(listOf(object : SslErrorHandler() { override fun proceed() { proceeded++ } }), replies as BasicMessageChannel.Reply<Any>)
        CallbackRouter(0).onMessage(listOf(object : SslErrorHandler() { override fun proceed() = error("gone") }), replies as BasicMessageChannel.Reply<Any>)
        assertEquals(1, proceeded)
        assertEquals(listOf(null), replies.got[0])
        assertEquals("IllegalStateException", (replies.got[1] as List<*>)[0])
        for (kind in listOf(5, 6, 7, 8, 9, 12, 13, 15, 16)) for (r in listOf(listOf(null), listOf("c", "m", null), 3)) CallbackRouter(0.toByte(), kind).reply(r)
    }

    @Test
    fun featureCallbacksEnableMacaRulesAndUploadCrashShieldReports() {
        FacebookSdk.applicationId = "app1"
        FetchedAppSettingsManager.settings["app1"] = FetchedAppSettings().apply { n = "rules" }
        CallbackRouter(0.toByte(), 10).onCompleted(false)
        assertFalse(MACARuleMatchingManager.b)
        CallbackRouter(0.toByte(), 10).onCompleted(true)
        assertEquals("rules" to true, MACARuleMatchingManager.c to MACARuleMatchingManager.b)

        val dir = Files.createTempDirectory("instrument").toFile()
        InstrumentUtility.reportDir = dir
        File(dir, "shield_log_1.json").writeText("""{"type":"CrashShield"}""")
        File(dir, "shield_log_2.json").writeText("{}")
        File(dir, "error_log_3.json").writeText("""{"type":"Error"}""")
        CallbackRouter(0).onCompleted(true)
        assertTrue(CrashHandler.b.enabled)
        assertTrue(GraphRequestAsyncTask.sent.isEmpty())
        FeatureManager.enabledFeatures += FeatureManager.Feature.CrashShield
        UserSettingsManager.autoLogAppEventsEnabled = true
        CallbackRouter(0).onCompleted(true)
        assertTrue(Utils.a && CrashShieldHandler.b)
        val request = GraphRequestAsyncTask.sent.single().single()
        assertEquals("app1/instruments", request.graphPath)
        assertEquals("""{"type":"CrashShield"}""", request.graphObject!!.getString("crash_shield"))
        request.callback!!.onCompleted(GraphResponse(null))
        assertEquals(listOf("error_log_3.json", "shield_log_2.json"), dir.list()!!.sorted())
    }
}
