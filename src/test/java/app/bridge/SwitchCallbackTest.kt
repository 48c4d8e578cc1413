/*
 * Tests SwitchCallback, one class that implements many callback and factory interfaces and picks
 * its behaviour from a kind number. The first test walks the kinds one by one and checks each
 * result, static flag or handler effect. The reply-style kinds are driven through answer and
 * repliesDelivered, and the second test checks that failures come back as thrown exceptions or as
 * error replies.
 */
package app.bridge

import R.answer
import R.repliesDelivered
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.extractor.ts.Ac4Extractor
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.crypto.tink.Key
import com.google.crypto.tink.config.internal.TinkFipsUtil
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl
import io.flutter.plugins.webviewflutter.SslErrorType
import java.security.GeneralSecurityException
import org.apache.commons.io.output.NullOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.media3.exoplayer.analytics.MediaMetricsListener as Media3Metrics
import com.google.android.exoplayer2.analytics.MediaMetricsListener as ExoMetrics

@RunWith(RobolectricTestRunner::class)
class SwitchCallbackTest {
    @Test
    fun everyKindDoesItsWork() {
        // Kind 0 serves several factory interfaces from the same instance.
        val cb = SwitchCallback(null, 0)
        // apply(null) returns the shared NullOutputStream.a instance.
        assertSame(NullOutputStream.a, cb.apply(null))
        assertTrue(cb.construct() is LinkedHashSet<*>)
        assertTrue(cb.createExtractors().single() is Ac4Extractor)
        val bundle = Bundle()
        assertSame(bundle, (cb.fromBundle(bundle) as MediaItem).bundle)
        // With the FIPS module marked available, constructPrimitive wraps the given HMAC key
        // unchanged.
        TinkFipsUtil.fipsModuleAvailable = true
        val key = HmacKey()
        assertSame(key, (cb.constructPrimitive(key) as ChunkedHmacImpl).key)

        // Kinds 2, 3, 4 and 15 run only to show that they complete on fresh listeners.
        listOf(2, 3, 4).forEach { SwitchCallback(it).invoke(Media3Metrics()) }
        SwitchCallback(15).invoke(ExoMetrics())
        var error: PlaybackException? = null
        SwitchCallback(14).invoke(object : Player.Listener { override fun onPlayerError(e: PlaybackException) { error = e } })
        // Kind 14 reports a PlaybackException with code 1003 whose cause carries the message
        // "Player release timed out.".
        assertEquals(1003 to "Player release timed out.", error!!.errorCode to error!!.cause!!.message)
        repliesDelivered(listOf(5, 8)) { k, cb -> SwitchCallback(cb, k) }

        // Kind 6 called with true sets FacebookSdk.n.
        FacebookSdk.n = false
        SwitchCallback(6).onCompleted(true)
        assertTrue(FacebookSdk.n)
        // With implicit purchase logging off, kind 7 records a purchase time but starts no
        // tracking; with it on, tracking starts.
        AutomaticAnalyticsLogger.implicitPurchaseLoggingEnabled = false
        SwitchCallback(7).onCompleted(true)
        assertTrue(InAppPurchaseLoggerManager.latestPossiblePurchaseTime > 0 && !InAppPurchaseManager.tracking)
        AutomaticAnalyticsLogger.implicitPurchaseLoggingEnabled = true
        SwitchCallback(7).onCompleted(true)
        assertTrue(InAppPurchaseManager.e.get() && InAppPurchaseManager.tracking)

        val handled = mutableListOf<Int>()
        // The message targets a main-looper handler; kind 9 sends it and replies null, and the
        // handler sees what 42 once the looper idles.
        val message = Message.obtain(Handler(Looper.getMainLooper()) { handled += it.what; true }, 42)
        assertEquals(listOf(null), answer(SwitchCallback(9), listOf(message)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(42), handled)

        val cert = SslCertificate("to", "by", "2020", "2030")
        // Six SslError types map in order onto the first six SslErrorType values.
        val types = listOf(SslError.SSL_NOTYETVALID, SslError.SSL_EXPIRED, SslError.SSL_IDMISMATCH, SslError.SSL_UNTRUSTED,
            SslError.SSL_DATE_INVALID, SslError.SSL_INVALID).map { answer(SwitchCallback(0), listOf(SslError(it, cert, "u"))) }
        assertEquals(SslErrorType.values().take(6).map { listOf(it) }, types)
    }

    @Test
    fun failuresSurfaceAsErrors() {
        // Without the FIPS module, building from an HMAC key throws GeneralSecurityException; a
        // key of another class fails the cast.
        TinkFipsUtil.fipsModuleAvailable = false
        assertTrue(runCatching { SwitchCallback(0).constructPrimitive(HmacKey()) }.exceptionOrNull() is GeneralSecurityException)
        assertTrue(runCatching { SwitchCallback(0).constructPrimitive(object : Key() {}) }.exceptionOrNull() is ClassCastException)
        // A message with no target handler cannot be sent: the error goes back as the reply.
        assertEquals("NullPointerException", (answer(SwitchCallback(9), listOf(Message.obtain())) as List<*>)[0])
    }
}
