/*
 * Implements many single-method callback interfaces from ExoPlayer/Media3, Tink, Gson, Flutter
 * pigeon channels and the Facebook SDK in one class. The kind passed at construction chooses a
 * branch in invoke, reply, onCompleted and onMessage. apply, construct, constructPrimitive,
 * createExtractors and fromBundle ignore both kind and owner. Both properties are fixed when the
 * object is built and are only read afterwards.
 */
package app.bridge

import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import androidx.media3.common.util.ListenerSet.Event
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.ts.Ac4Extractor
import app.utils.CommonHelpers
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.MediaMetricsListener as ExoMediaMetricsListener
import com.google.android.exoplayer2.util.ListenerSet.Event as ExoListenerEvent
import com.google.crypto.tink.Key
import com.google.crypto.tink.config.internal.TinkFipsUtil
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl
import com.google.gson.internal.ObjectConstructor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.SslErrorType
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.util.LinkedHashSet
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.output.NullOutputStream
import org.apache.commons.io.output.ThresholdingOutputStream

/**
 * A kind that no branch lists falls to that method's else branch. For example, kind 7 gets the
 * ExoPlayer metrics cast in invoke, the WebView path in reply, purchase tracking in onCompleted
 * and the SslError path in onMessage.
 */
class SwitchCallback(val owner: Any?, val kind: Int) :
    IOFunction<ThresholdingOutputStream?, OutputStream?>, Event<Any>, BasicMessageChannel.Reply<Any?>, FeatureManager.Callback, PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>, BasicMessageChannel.MessageHandler<Any?>, ExtractorsFactory, ObjectConstructor<MutableCollection<Any>>, ExoListenerEvent<Any>, Bundleable.Creator<Bundleable> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * Ignores the stream it is given and returns NullOutputStream.a, so output passed through this
     * function goes to a NullOutputStream.
     */
    override fun apply(t: ThresholdingOutputStream?): OutputStream {
        return NullOutputStream.a
    }

    /**
     * Each call returns a new, empty LinkedHashSet, so the collection drops duplicates and keeps
     * insertion order.
     */
    override fun construct(): MutableCollection<Any> {
        return LinkedHashSet()
    }

    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        // Any key that is not an HmacKey fails here with ClassCastException.
        key as HmacKey
        val impl = ChunkedHmacImpl(key)
        // The FIPS check runs after the HMAC instance is built. If BoringCrypto compatibility is
        // not met, that instance is discarded and GeneralSecurityException is thrown instead.
        if (!TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        return impl
    }

    override fun createExtractors(): Array<Extractor> {
        // Every call returns a new one-element array, so this factory yields only an AC-4
        // extractor.
        return arrayOf(Ac4Extractor())
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return MediaItem.a(bundle)
    }

    override fun invoke(listener: Any) {
        when (kind) {
            // These listener callbacks do nothing; only the cast of the listener remains.
            2, 3, 4 -> listener as MediaMetricsListener
            // Only kind 14 reaches a Player listener, passing it an unexpected-type playback error
            // that wraps the timeout exception.
            14 -> (listener as Player.Listener).onPlayerError(
                ExoPlaybackException.createForUnexpected(
                    ExoTimeoutException("Player release timed out."),
                    1003
                )
            )
            else -> listener as ExoMediaMetricsListener
        }
    }

    override fun reply(reply: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        // Kind 5 reports on the CameraX channel. Every other kind uses the WebView channel, and
        // both decode the reply in the same way.
        when (kind) {
            5 -> {
                // A list with more than one element is an error reply, with code, message and
                // details at indices 0 to 2. For example, listOf("c", "m", null) becomes a failed
                // Result carrying a CameraXError. A list of zero or one element means success.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(
                            CameraXError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            )
                        ))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // Any reply that is not a list, including null, becomes a connection error
                    // that names this channel.
                    callback(Result.failure(CommonHelpers.failWithConnectionError(
                        "dev.flutter.pigeon.camera_android_camerax.VideoOutput.pigeon_newInstance"
                    )))
                }
            }

            else -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(
                            AndroidWebKitError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            )
                        ))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // The same connection-error rule applies here, using the view helper and the
                    // WebChromeClient channel name.
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView(
                        "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onConsoleMessage"
                    )))
                }
            }
        }
    }

    override fun onCompleted(success: Boolean) {
        // When success is false, neither branch does anything.
        when (kind) {
            6 -> {
                if (success) {
                    FacebookSdk.n = true
                }
            }

            else -> {
                if (success) {
                    // The whole step is skipped while CrashShieldHandler reports
                    // InAppPurchaseManager as crashing. Any throwable inside the try goes to
                    // handleThrowable rather than propagating.
                    if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseManager::class.java)) {
                        try {
                            // With implicit purchase logging off, only the latest possible
                            // purchase time is updated. Otherwise InAppPurchaseManager.e is set to
                            // true before startTracking is called.
                            if (!AutomaticAnalyticsLogger.isImplicitPurchaseLoggingEnabled()) {
                                InAppPurchaseLoggerManager.updateLatestPossiblePurchaseTime()
                            } else {
                                InAppPurchaseManager.e.set(true)
                                InAppPurchaseManager.startTracking()
                            }
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(InAppPurchaseManager::class.java, e)
                        }
                    }
                }
            }
        }
    }

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        when (kind) {
            9 -> {
                // Kind 9 expects the first argument to be an android.os.Message. Every other kind
                // expects an SslError.
                val args = message as List<Any?>
                val pigeon_instanceArg = args[0] as Message
                // On success the reply is a one-element list holding null. A throwable from
                // sendToTarget is converted by PigeonApiView.wrapError, and that result is sent
                // back instead.
                val wrapped: List<Any?> = try {
                    pigeon_instanceArg.sendToTarget()
                    listOf(null)
                } catch (exception: Throwable) {
                    PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            else -> {
                val args = message as List<Any>
                val pigeon_instanceArg = args[0] as SslError

                val wrapped: List<Any?> = try {
                    listOf(
                        when (pigeon_instanceArg.getPrimaryError()) {
                            SslError.SSL_NOTYETVALID -> SslErrorType.NOT_YET_VALID
                            SslError.SSL_EXPIRED -> SslErrorType.EXPIRED
                            SslError.SSL_IDMISMATCH -> SslErrorType.ID_MISMATCH
                            SslError.SSL_UNTRUSTED -> SslErrorType.UNTRUSTED
                            SslError.SSL_DATE_INVALID -> SslErrorType.DATE_INVALID
                            SslError.SSL_INVALID -> SslErrorType.INVALID
                            else -> SslErrorType.UNKNOWN
                        }
                    )
                } catch (exception: Throwable) {
                    PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
