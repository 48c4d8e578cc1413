/*
 * Robolectric tests of MultiCallback, MultiRoleAdapter and MultiRoleFactory: each class is built
 * with a kind number, sometimes with a callback first, and each test calls one instance per kind
 * through the interface that kind serves, checking its side effect or returned value. answer and
 * repliesDelivered are the shared helpers for message handlers and channel replies, and several
 * calls only check that nothing throws.
 */
package R

import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebStorage
import androidx.camera.core.ImageProxy
import androidx.media3.extractor.flv.FlvExtractor
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.PsExtractor
import com.facebook.FacebookSdk
import com.facebook.appevents.integrity.ProtectedModeManager
import com.facebook.appevents.integrity.StdParamsEnforcementManager
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.Logger
import com.google.mediapipe.proto.MediaPipeLoggingProto.MediaPipeLogExtension
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.ArrayDeque
import androidx.media3.exoplayer.analytics.MediaMetricsListener as Media3Metrics
import com.google.android.exoplayer2.analytics.MediaMetricsListener as ExoMetrics

/** Sends [message] to [handler] and returns what it replied. */
fun answer(handler: BasicMessageChannel.MessageHandler<Any?>, message: Any?): Any? {
    // Starts as "no reply" so a handler that answers null can be told apart from one that does not
    // answer synchronously.
    var replied: Any? = "no reply"
    handler.onMessage(message) { replied = it }
    return replied
}

/** Each reply kind tells its callback of a success, an error list's error and a missing answer's connection error. */
fun repliesDelivered(kinds: List<Int>, make: (Int, (Result<Unit>) -> Unit) -> BasicMessageChannel.Reply<Any?>) = kinds.forEach { k ->
    val got = ArrayList<Result<Unit>>()
    // Makes one fresh reply per message: a one-element list, a code, message and details error
    // list, and null for no answer.
    listOf(listOf(null), listOf("code", "message", null), null).forEach { make(k) { got += it }.reply(it) }
    // The success gives no exception message, and the error list gives its second element,
    // message, as the exception message.
    assertEquals("kind $k", listOf(null, "message"), got.take(2).map { it.exceptionOrNull()?.message })
    // A missing answer fails with a message that starts with the channel prefix
    // dev.flutter.pigeon.
    assertTrue("kind $k", got[2].exceptionOrNull()!!.message!!.startsWith("dev.flutter.pigeon."))
}

@RunWith(RobolectricTestRunner::class)
class MultiCallbacksTest {
    /**
     * Returns Nothing, so it fits any callback's return type while always throwing.
     */
    private fun failing(e: Exception = IllegalStateException("boom")): Nothing = throw e

    @Test
    fun multiCallbackKinds() {
        (0..2).forEach { MultiCallback(it).invoke(Media3Metrics()) }
        // These calls pass as long as nothing throws.
        listOf(17, 18, 19).forEach { MultiCallback(null, it).invoke(ExoMetrics()) }
        // The flag is set false first so the next assertion shows that onCompleted wrote the value
        // rather than finding it already there.
        FacebookSdk.l = false
        MultiCallback(0).onCompleted(false)
        assertEquals(false, FacebookSdk.l)
        MultiCallback(0).onCompleted(true)
        assertEquals(true, FacebookSdk.l)
        val e = RuntimeException("offline")
        MultiCallback(0).onFailure(e)
        // onFailure must leave Error fetching settings. together with the exception as the last
        // recorded error.
        assertEquals("Error fetching settings." to e, Logger.a.errors.last().let { it.key to it.value })
        repliesDelivered(listOf(3, 5, 6, 11, 12, 13, 14, 15)) { k, cb -> MultiCallback(cb, k) }
        assertEquals(-1, MultiCallback(0).then(Task<Any?>()))
        assertTrue(MultiCallback(0).createExtractors().single() is FlvExtractor)

        var closed = 0
        // The handler answers with a list holding one null and closes the ImageProxy exactly once.
        assertEquals(listOf(null), answer(MultiCallback(0), listOf(ImageProxy { closed++ })))
        assertEquals(1, closed)
        // When the call throws, the answer list starts with the exception's simple class name.
        assertEquals("IllegalStateException", (answer(MultiCallback(0), listOf(ImageProxy { failing() })) as List<*>)[0])
    }

    @Test
    fun multiCallbackReadsAFormatFromItsBundleWithDefaultsForMissingKeys() {
        // Only some keys are set; every other field must come back as its default.
        val format = MultiCallback(0).fromBundle(Bundle().apply {
            putString("0", "id")
            putInt("3", 4)
            putLong("e", 99L)
            putByteArray("c_0", byteArrayOf(1))
            putByteArray("c_1", byteArrayOf(2))
            // c_3 follows a gap at c_2 and is expected not to appear in initializationData.
            putByteArray("c_3", byteArrayOf(3))
            putBundle("m", Bundle().apply { putInt("1", 2) })
            putInt("t", 7)
        }) as Format
        assertEquals(listOf("id", Format.V.b, 4, Format.V.e, 99L, 7), listOf(format.a, format.b, format.d, format.e, format.E, format.T))
        assertEquals(listOf(1.toByte(), 2.toByte()), format.initializationData.map { it.single() })
        // The nested m bundle sets only key 1, so colorRange is 2 and the other two fields are -1.
        assertEquals(listOf(-1, 2, -1), format.colorInfo.let { listOf(it.colorSpace, it.colorRange, it.colorTransfer) })
    }

    @Test
    fun multiRoleAdapterKinds() {
        listOf(0, 1).forEach { MultiRoleAdapter(it).invoke(Media3Metrics()) }
        listOf(16, 17).forEach { MultiRoleAdapter(null, it).invoke(ExoMetrics()) }
        // A null first argument with an empty FlagSet must not throw.
        MultiRoleAdapter(0).invoke(null, FlagSet())
        repliesDelivered(listOf(2, 3, 6, 7, 8, 9)) { k, cb -> MultiRoleAdapter(cb, k) }
        StdParamsEnforcementManager.enabled = false
        MultiRoleAdapter(4).onCompleted(false)
        assertEquals(false, StdParamsEnforcementManager.enabled)
        MultiRoleAdapter(4).onCompleted(true)
        assertEquals(true, StdParamsEnforcementManager.enabled)
        // apply gives back the extension's bytes unchanged.
        assertArrayEquals(byteArrayOf(5, 6), MultiRoleAdapter(0).apply(MediaPipeLogExtension(byteArrayOf(5, 6))) as ByteArray)
        assertTrue(MultiRoleAdapter(11).createExtractors().single() is OggExtractor)
        assertEquals(0, (MultiRoleAdapter(0).createExtractors().single() as AdtsExtractor).flags)
        // Only keys 0 and 3 are set, giving start 5 and relativeToDefaultPosition true; the rest
        // take defaults, with the end at Long.MIN_VALUE.
        val clip = MultiRoleAdapter(0).fromBundle(Bundle().apply { putLong("0", 5L); putBoolean("3", true) }) as MediaItem.ClippingConfiguration
        assertEquals(listOf(5L, Long.MIN_VALUE, false, true, false),
            listOf(clip.startPositionMs, clip.endPositionMs, clip.relativeToLiveWindow, clip.relativeToDefaultPosition, clip.startsAtKeyFrame))
        assertTrue(MultiRoleAdapter(0).construct() is ArrayDeque<*>)

        var deleted = 0
        // deleteAllData must run exactly once for the one-element list.
        assertEquals(listOf(null), answer(MultiRoleAdapter(0), listOf(object : WebStorage() { override fun deleteAllData() { deleted++ } })))
        assertEquals(1, deleted)
        assertEquals("IllegalStateException", (answer(MultiRoleAdapter(0), listOf(object : WebStorage() { override fun deleteAllData() = failing() })) as List<*>)[0])
    }

    @Test
    fun multiRoleFactoryKinds() {
        (0..2).forEach { MultiRoleFactory(it).invoke(Media3Metrics()) }
        (16..19).forEach { MultiRoleFactory(null, it).invoke(ExoMetrics()) }
        repliesDelivered(listOf(3, 4, 5, 6, 9, 10)) { k, cb -> MultiRoleFactory(cb, k) }
        ProtectedModeManager.enabled = false
        MultiRoleFactory(7).onCompleted(false)
        assertEquals(false, ProtectedModeManager.enabled)
        MultiRoleFactory(7).onCompleted(true)
        assertEquals(true, ProtectedModeManager.enabled)
        assertTrue(MultiRoleFactory(0).createExtractors().single() is PsExtractor)
        // Keys 1 and 4 give minOffsetMs 30 and maxPlaybackSpeed 1.5; the other fields keep their
        // defaults.
        val live = MultiRoleFactory(0).fromBundle(Bundle().apply { putLong("1", 30L); putFloat("4", 1.5f) }) as MediaItem.LiveConfiguration
        assertEquals(listOf(-9223372036854775807L, 30L, -9223372036854775807L, -Float.MAX_VALUE, 1.5f),
            listOf(live.targetOffsetMs, live.minOffsetMs, live.maxOffsetMs, live.minPlaybackSpeed, live.maxPlaybackSpeed))
        assertTrue(MultiRoleFactory(0).construct() is ArrayList<*>)

        val granted = mutableListOf<Any>()
        // The handler passes the origin, allow and retain values from the message on to the
        // callback in that order.
        assertEquals(listOf(null), answer(MultiRoleFactory(10), listOf(GeolocationPermissions.Callback { o, a, r -> granted.addAll(listOf(o, a, r)) }, "https://a.example", true, false)))
        assertEquals(listOf("https://a.example", true, false), granted)
        var cancelled = 0
        // cancel runs once on the handler passed in the message.
        assertEquals(listOf(null), answer(MultiRoleFactory(0), listOf(object : SslErrorHandler() { override fun cancel() { cancelled++ } })))
        assertEquals(1, cancelled)
    }

    @Test
    fun multiRoleFactoryWrapsWhatTheWebViewThrows() {
        // Either exception type comes back as its simple class name, first in the answer list.
        val errors = listOf(
            answer(MultiRoleFactory(10), listOf(GeolocationPermissions.Callback { _, _, _ -> failing() }, "o", true, true)),
            answer(MultiRoleFactory(0), listOf(object : SslErrorHandler() { override fun cancel() = failing(UnsupportedOperationException()) })))
        assertEquals(listOf("IllegalStateException", "UnsupportedOperationException"), errors.map { (it as List<*>)[0] })
    }
}
