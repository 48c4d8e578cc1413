/*
 * Tests MultiTypeCallbackAdapter, which picks its behaviour from a kind number across many
 * interfaces: a numeric function, several factories, codec lookup, bundle decoding, replies and
 * two feature callbacks. The feature kinds read static Facebook settings and report files, so
 * those tests set the globals first and restore them at the end.
 */
package app.bridge2

import R.answer
import R.repliesDelivered
import android.media.MediaFormat
import android.os.Bundle
import androidx.camera.core.MeteringPoint
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderImpl
import com.facebook.FacebookSdk
import com.facebook.UserSettingsManager
import com.facebook.appevents.integrity.BlocklistEventsManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.google.android.exoplayer2.MediaMetadata
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import androidx.media3.exoplayer.analytics.MediaMetricsListener as Media3Metrics
import com.google.android.exoplayer2.analytics.MediaMetricsListener as ExoMetrics

@RunWith(RobolectricTestRunner::class)
class MultiTypeCallbackAdapterTest {
    @Test
    fun everyKindDoesItsWork() {
        // Kinds 1 to 3 and 18 to 20 run only to show that they complete.
        listOf(1, 2, 3).forEach { MultiTypeCallbackAdapter(it).invoke(Media3Metrics()) }
        listOf(18, 19, 20).forEach { MultiTypeCallbackAdapter(null, it).invoke(ExoMetrics()) }
        val a = MultiTypeCallbackAdapter(0)
        // The results are compared after rounding to five decimals: 0.5 gives 0.73536, -0.5 gives
        // -0.73536 and 0.001 gives 0.01292.
        assertEquals(listOf(0.73536, -0.73536, 0.01292), listOf(0.5, -0.5, 0.001).map { Math.round(a.invoke(it) * 1e5) / 1e5 })
        a.accept(7)
        // accept takes 7 but rejects null with IllegalArgumentException.
        assertTrue(runCatching { a.accept(null) }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(a.construct() is ConcurrentHashMap<*, *>)
        // create returns the value held in ExecutorsRegistrar.c.
        assertSame(ExecutorsRegistrar.c.get(), a.create(object : com.google.firebase.components.ComponentContainer {}))
        val executor = Executor { it.run() }
        val config = object : EncoderConfig {}
        (a.createEncoder(executor, config) as EncoderImpl).let { assertSame(executor, it.executor); assertSame(config, it.config) }
        // A single AAC encoder is registered, so the lookup for its MIME type returns exactly that
        // codec.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac-enc").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)).build()).build())
        assertEquals(listOf("aac-enc"), a.selectEncoderInfos("audio/mp4a-latm").map { it.name })
        // "title" under "0" ends up in a, 3 under "c" in m, and the nested bundle under "8" makes
        // h non-null; the missing keys leave n and i null.
        val meta = (a.fromBundle(Bundle().apply { putCharSequence("0", "title"); putInt("c", 3); putBundle("8", Bundle()) }) as MediaMetadata).values
        assertEquals(listOf("title", 3, null, null), listOf(meta.a, meta.m, meta.n, meta.i))
        assertTrue(meta.h != null)
        repliesDelivered(listOf(4, 6, 7, 9)) { k, cb -> MultiTypeCallbackAdapter(cb, k) }
        // Kind 0 answers with the point's size, 0.25.
        assertEquals(listOf(0.25), answer(a, listOf(MeteringPoint(0.25f))))
    }

    @Test
    fun blocklistFeatureTakesTheBlockedEventsOfTheAppSettings() {
        FacebookSdk.applicationId = "app-9"
        // The settings for "app-9" list e1 and e2 under o.
        FetchedAppSettingsManager.settings["app-9"] = FetchedAppSettings().apply { o = JSONArray(listOf("e1", "e2")) }
        // Kind 8 called with false leaves the blocklist unset; called with true, it copies the
        // events and sets b.
        MultiTypeCallbackAdapter(8).onCompleted(false)
        assertEquals(null, BlocklistEventsManager.c)
        MultiTypeCallbackAdapter(8).onCompleted(true)
        assertEquals(setOf("e1", "e2") to true, BlocklistEventsManager.c to BlocklistEventsManager.b)
    }

    @Test
    fun errorReportFeatureSendsTheValidReportsNewestFirstThenDeletesThem() {
        val dir = Files.createTempDirectory("reports").toFile()
        // Three error logs and one crash log are created; error_log_3 has no stored content, so it
        // is not among the valid reports.
        listOf("error_log_1.json", "error_log_2.json", "error_log_3.json", "crash_log_4.json").forEach { File(dir, it).writeText("") }
        InstrumentUtility.reportDir = dir
        InstrumentUtility.files["error_log_1.json"] = """{"error_message":"old","timestamp":1}"""
        InstrumentUtility.files["error_log_2.json"] = """{"error_message":"new","timestamp":2}"""
        InstrumentUtility.files["crash_log_4.json"] = """{"error_message":"crash","timestamp":4}"""
        UserSettingsManager.autoLogAppEventsEnabled = true
        InstrumentUtility.sent.clear()
        // Nothing is sent when the callback gets false.
        MultiTypeCallbackAdapter(13).onCompleted(false)
        assertEquals(0, InstrumentUtility.sent.size)
        MultiTypeCallbackAdapter(13).onCompleted(true)
        val (type, reports) = InstrumentUtility.sent.single().let { it.key to it.value }
        assertEquals("error_reports", type)
        // One "error_reports" batch is sent with the newest timestamp first; each entry is parsed
        // by wrapping it in brackets.
        assertEquals(listOf("new", "old"), (0 until reports.length()).map { JSONArray("[${reports.get(it)}]").getJSONObject(0).getString("error_message") })
        // The sent error logs are deleted and the crash log is kept.
        assertEquals(listOf(false, false, true), listOf("error_log_1.json", "error_log_2.json", "crash_log_4.json").map { it in InstrumentUtility.files })

        // With data processing restricted, no second batch is sent.
        Utility.dataProcessingRestricted = true
        MultiTypeCallbackAdapter(13).onCompleted(true)
        assertEquals(1, InstrumentUtility.sent.size)
        // The globals are restored so that other tests start from their defaults.
        Utility.dataProcessingRestricted = false
        UserSettingsManager.autoLogAppEventsEnabled = false
        InstrumentUtility.reportDir = null
        dir.deleteRecursively()
    }

    @Test
    fun meteringPointFailureIsTheReply() {
        // A getSize failure becomes the reply: the exception's simple name, its toString and null.
        val broken = object : MeteringPoint(0f) { override fun getSize(): Float = throw IllegalStateException("no size") }
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: no size", null), answer(MultiTypeCallbackAdapter(0), listOf(broken)))
    }
}
