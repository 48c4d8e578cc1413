/*
 * Exercises ThumbDispatcher, built from an integer that the tests vary per role, by calling each
 * role through the interface method it answers: player listener callbacks, Bundle decoding, an SDK
 * completion hook, image availability, an identity function on doubles and Tink key parsing. The
 * first test checks the side effects each role leaves behind. The second feeds hand-built
 * AES-GCM-SIV key serializations to parseKey, pinning both the accepted forms and the exception
 * type each malformed form raises. Robolectric supplies a real Bundle and application context.
 */
package app.bridge4

import R.repliesDelivered
import android.os.Bundle
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.ImageReaderProxy
import androidx.media3.common.*
import com.facebook.FacebookSdk
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.crypto.tink.aead.*
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.security.*

@RunWith(RobolectricTestRunner::class)
class ThumbDispatcherTest {
    // parseKey must see exactly this type URL; a serialization carrying any other URL is refused
    // with IllegalArgumentException.
    private val url = "type.googleapis.com/google.crypto.tink.AesGcmSivKey"

    // AesGcmSivKey wire form: version (1), key value (3)
    private fun proto(version: Int, key: Int) = ByteString.copyFrom(byteArrayOf(8, version.toByte(), 26, key.toByte()) + ByteArray(key) { it.toByte() })

    @Test
    fun eachRoleDoesItsWork() {
        // Stays null if role 1 never calls onPlayerError, which would fail the non-null assertions
        // below.
        var error: PlaybackException? = null
        // Role 1 must report the error synchronously inside invoke, since the error is read right
        // after the call returns.
        ThumbDispatcher(1).invoke(object : Player.Listener { override fun onPlayerError(e: PlaybackException) { error = e } })
        assertEquals(1003, error!!.errorCode)
        assertEquals("Player release timed out.", error!!.cause!!.message)
        // These calls assert nothing, so the roles pass as long as invoking them does not throw;
        // roles 15 and 7 take the exoplayer2 metrics listener rather than the media3 one.
        for (type in 2..5) ThumbDispatcher(type).invoke(androidx.media3.exoplayer.analytics.MediaMetricsListener())
        for (type in listOf(15, 7)) ThumbDispatcher(type).invoke(com.google.android.exoplayer2.analytics.MediaMetricsListener())

        val groups = Bundle().apply {
            putParcelableArrayList("0", arrayListOf(Bundle().apply { putString("1", "g1") }, Bundle().apply { putString("1", "g2") }))
        }
        // Role 0 rebuilds a TrackGroupArray from the list under key "0", reading each group's id
        // from key "1" in list order; a bundle with no list yields an empty array rather than
        // failing.
        assertEquals(listOf("g1", "g2"), (ThumbDispatcher(0).fromBundle(groups) as TrackGroupArray).groups.map { it.id })
        assertEquals(0, (ThumbDispatcher(0).fromBundle(Bundle()) as TrackGroupArray).groups.size)
        // Role 9 needs the int 3 under "0": an empty bundle throws IllegalArgumentException, and
        // with only that key the rating comes back unrated.
        val up = ThumbDispatcher(9).fromBundle(Bundle().apply { putInt("0", 3); putBoolean("1", true); putBoolean("2", true) }) as ThumbRating
        assertTrue(up.rated && up.isThumbsUp)
        assertFalse((ThumbDispatcher(9).fromBundle(Bundle().apply { putInt("0", 3) }) as ThumbRating).rated)
        assertThrows(IllegalArgumentException::class.java) { ThumbDispatcher(9).fromBundle(Bundle()) }

        // Set before the onCompleted calls, because the last check compares the context the
        // manager ends up with against this exact object.
        FacebookSdk.applicationContext = RuntimeEnvironment.getApplication()
        // The false call must leave the manager's reported state unchanged and the true call must
        // change it; the manager is read after each call.
        ThumbDispatcher(8).onCompleted(false)
        assertFalse(GpsAraTriggersManager.c)
        ThumbDispatcher(8).onCompleted(true)
        assertTrue(GpsAraTriggersManager.c)
        assertSame(FacebookSdk.applicationContext, GpsAraTriggersManager.d.context)

        val reader = object : ImageReaderProxy {}
        // The reader must reach ImageCapture unchanged, checked by identity.
        ThumbDispatcher(0).onImageAvailable(reader)
        assertSame(reader, ImageCapture.bGiven)
        // 0.5 must come back exactly, with zero tolerance.
        assertEquals(0.5, ThumbDispatcher(0).invoke(0.5), 0.0)
        repliesDelivered(listOf(0)) { k, cb -> ThumbDispatcher(cb, k) }
    }

    @Test
    fun parseKeyBuildsTheKeyOrRefusesTheSerialization() {
        // A TINK-prefixed 16-byte key with id requirement 42 must parse to a 16-byte key holding
        // proto's 0..15 bytes and keeping 42 as its id requirement.
        val key = ThumbDispatcher(0).parseKey(ProtoKeySerialization(url, proto(0, 16), OutputPrefixType.TINK, 42)) as AesGcmSivKey
        assertEquals(16, key.parameters.keySizeBytes)
        assertSame(AesGcmSivParameters.Variant.b, key.parameters.variant)
        assertEquals((0 until 16).map { it.toByte() }, key.keyBytes.bytes.toList())
        assertEquals(42, key.idRequirement)
        // LEGACY and CRUNCHY map to the same variant and RAW to another, each checked with a
        // 32-byte key and no id requirement.
        val variants = mapOf(OutputPrefixType.LEGACY to AesGcmSivParameters.Variant.c, OutputPrefixType.RAW to AesGcmSivParameters.Variant.d,
            OutputPrefixType.CRUNCHY to AesGcmSivParameters.Variant.c)
        for ((prefix, variant) in variants) {
            assertSame(variant, (ThumbDispatcher(0).parseKey(ProtoKeySerialization(url, proto(0, 32), prefix, null)) as AesGcmSivKey).parameters.variant)
        }
        // Each malformed serialization is paired with its exception: a wrong URL, version 1, a
        // 24-byte key, an unknown prefix type and a lone byte that is no valid key message; the
        // key size alone raises the narrower InvalidAlgorithmParameterException.
        val refused = listOf(
            ProtoKeySerialization("other", proto(0, 16), OutputPrefixType.TINK, null) to IllegalArgumentException::class.java,
            ProtoKeySerialization(url, proto(1, 16), OutputPrefixType.TINK, null) to GeneralSecurityException::class.java,
            ProtoKeySerialization(url, proto(0, 24), OutputPrefixType.TINK, null) to InvalidAlgorithmParameterException::class.java,
            ProtoKeySerialization(url, proto(0, 16), OutputPrefixType.UNKNOWN_PREFIX, null) to GeneralSecurityException::class.java,
            ProtoKeySerialization(url, ByteString.copyFrom(byteArrayOf(99)), OutputPrefixType.TINK, null) to GeneralSecurityException::class.java,
        )
        // assertThrows also fails when parseKey returns normally, so every row must be refused.
        for ((serialization, type) in refused) assertThrows(type) { ThumbDispatcher(0).parseKey(serialization) }
    }
}
