package app.bridge4

import android.os.Bundle
import androidx.camera.core.*
import app.bridge3.answer
import com.facebook.*
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.source.TrackGroup
import com.google.crypto.tink.aead.AesGcmKey
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.security.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitchAdapterTest {
    private val url = "type.googleapis.com/google.crypto.tink.AesGcmKey"

    /** An AesGcmKey proto: version (field 1), key_value (field 3). */
    private fun key(version: Int, size: Int) = ByteString.copyFrom(byteArrayOf(8, version.toByte(), 26, size.toByte()) + ByteArray(size) { it.toByte() })

    private fun parse(type: String = url, value: ByteString = key(0, 16), prefix: OutputPrefixType = OutputPrefixType.TINK) =
        SwitchAdapter(0).parseKey(ProtoKeySerialization(type, value, prefix, 42))

    @Test
    fun everyKindDoesItsWork() {
        listOf(1, 2).forEach { SwitchAdapter(it).invoke(androidx.media3.exoplayer.analytics.MediaMetricsListener()) }
        listOf(11, 12, 0).forEach { SwitchAdapter(null, it).invoke(com.google.android.exoplayer2.analytics.MediaMetricsListener()) }

        val group = SwitchAdapter(0).fromBundle(Bundle().apply {
            putParcelableArrayList("0", arrayListOf(Bundle().apply { putString("0", "f1") }))
            putString("1", "g")
        }) as TrackGroup
        assertEquals(listOf("g", "f1"), listOf(group.id, group.formats.single().a))
        assertEquals(0, (SwitchAdapter(0).fromBundle(Bundle()) as TrackGroup).formats.size)
        val stars = SwitchAdapter(1).fromBundle(Bundle().apply { putInt("0", 2); putInt("1", 4); putFloat("2", 3f) }) as StarRating
        assertEquals(listOf(4, 3f), listOf(stars.maxStars, stars.starRating))
        assertEquals(-1f, (SwitchAdapter(1).fromBundle(Bundle().apply { putInt("0", 2) }) as StarRating).starRating)

        FacebookSdk.applicationId = "123"
        AppEventsCAPIManager.settingsResponse = null
        SwitchAdapter(7).onCompleted(false)
        assertNull(AppEventsCAPIManager.settingsResponse)
        SwitchAdapter(7).onCompleted(true)
        val request = AppEventsCAPIManager.settingsResponse!!.a
        assertEquals(listOf("123/cloudbridge_settings", HttpMethod.GET), listOf(request.graphPath, request.httpMethod))

        val point = (answer(SwitchAdapter(0), listOf(MeteringPointFactory(), 0.25, 0.5, 0.1)) as List<*>).single() as MeteringPoint
        assertEquals(listOf(0.25f, 0.5f, 0.1f), listOf(point.x, point.y, point.size))
        SwitchAdapter(0).onSchedule(null)

        val parsed = parse() as AesGcmKey
        assertEquals(listOf(16, 12, 16, AesGcmParameters.Variant.b), parsed.parameters.let { listOf(it.keySizeBytes, it.ivSizeBytes, it.tagSizeBytes, it.variant) })
        assertArrayEquals(ByteArray(16) { it.toByte() }, parsed.keyBytes.bytes)
        assertEquals(42, parsed.idRequirement)
        assertSame(AesGcmParameters.Variant.c, (parse(prefix = OutputPrefixType.CRUNCHY) as AesGcmKey).parameters.variant)
        assertSame(AesGcmParameters.Variant.d, (parse(prefix = OutputPrefixType.RAW) as AesGcmKey).parameters.variant)

        listOf(3, 5, 0).forEach { type -> listOf(listOf("c", "m", null), listOf(null), "x").forEach { SwitchAdapter(type).reply(it) } }
    }

    @Test
    fun badInputIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { SwitchAdapter(1).fromBundle(Bundle().apply { putInt("0", 3) }) }
        val failing = object : MeteringPointFactory() { override fun createPoint(x: Float, y: Float, size: Float) = throw IllegalStateException("closed") }
        assertEquals("IllegalStateException", (answer(SwitchAdapter(0), listOf(failing, 0.0, 0.0, 0.0)) as List<*>)[0])
        assertThrows(IllegalArgumentException::class.java) { parse(type = "other") }
        assertEquals("Only version 0 keys are accepted", assertThrows(GeneralSecurityException::class.java) { parse(value = key(1, 16)) }.message)
        assertThrows(InvalidAlgorithmParameterException::class.java) { parse(value = key(0, 20)) }
        assertThrows(GeneralSecurityException::class.java) { parse(prefix = OutputPrefixType.UNKNOWN_PREFIX) }
        assertEquals("Parsing AesGcmKey failed", assertThrows(GeneralSecurityException::class.java) { parse(value = ByteString.copyFrom(byteArrayOf(8))) }.message)
    }
}
