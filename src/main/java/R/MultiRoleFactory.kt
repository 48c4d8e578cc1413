/*
 * Groups callback roles from the media, Flutter pigeon, Facebook and Gson libraries in one class,
 * where the kind code passed at construction picks the branch. reply turns a raw pigeon reply into
 * a Result and passes it to the owner function. onMessage runs a WebView callback, either a
 * geolocation grant or an SSL cancel, and answers with either [null] or a wrapped error.
 * fromBundle rebuilds a live configuration from five Bundle entries. The rest pick an extractor,
 * create an empty list or type-check a listener. Only owner and kind are held, and both are fixed
 * at construction, so no call depends on another having run first.
 */
package R

import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ts.PsExtractor
import com.facebook.appevents.integrity.ProtectedModeManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView
import app.utils.CommonHelpers

// Implements several callback interfaces at once; [kind] selects the behaviour where they overlap.
class MultiRoleFactory(val owner: Any?, val kind: Int) :
    androidx.media3.common.util.ListenerSet.Event<Any?>, io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>, com.facebook.internal.FeatureManager.Callback, io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>, androidx.media3.extractor.ExtractorsFactory, com.google.gson.internal.ObjectConstructor<Any?>, com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable>, com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * Nothing runs beyond the cast, so its only effect is to check the listener's type. Kinds 0 to
     * 2 expect the media3 MediaMetricsListener, and kinds 16 to 18 and every other kind expect the
     * exoplayer2 one. Any other listener throws ClassCastException.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                listener as MediaMetricsListener
                return
            }
            1 -> {
                listener as MediaMetricsListener
                return
            }
            2 -> {
                listener as MediaMetricsListener
                return
            }
            16 -> {
                listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
                return
            }
            17 -> {
                listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
                return
            }
            18 -> {
                listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
                return
            }
            else -> {
                listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
                return
            }
        }
    }

    /**
     * Enables protected mode only when the callback reports true. On false nothing happens.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            ProtectedModeManager.enable()
        }
    }

    /**
     * Owner must be a function taking Result<Unit>; the unchecked cast fails if it is null or of
     * another type. Kinds 3 to 6 build CameraXError failures, while kind 9 and every other kind
     * build AndroidWebKitError failures. The checks run in the same order for every kind.
     */
    override fun reply(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        when (kind) {
            4 -> {
                // A list of more than one element is an error reply of code, message and details.
                // For example, ["e", "m", null] becomes a failure, and [] or [null] becomes
                // success.
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(CameraXError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, null included, becomes a connection error naming
                    // the channel. The string differs for each kind and is the only difference
                    // between the CameraX branches.
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.DisplayOrientedMeteringPointFactory.pigeon_newInstance")))
                }
                return
            }
            3 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(CameraXError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.CameraCharacteristicsKey.pigeon_newInstance")))
                }
                return
            }
            5 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(CameraXError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ResolutionFilter.pigeon_newInstance")))
                }
                return
            }
            6 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(CameraXError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance")))
                }
                return
            }
            9 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(AndroidWebKitError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance")))
                }
                return
            }
            else -> {
                // This branch covers every kind not listed above, so an unexpected kind code still
                // reports using the WebView channel name.
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(AndroidWebKitError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance")))
                }
                return
            }
        }
    }

    /**
     * Kind 10 answers geolocation permission requests, and every other kind cancels an SSL error
     * handler. In both cases the reply is [null] on success or the list from wrapError on failure.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            10 -> {
                // The message must be a four-element list: callback, origin, allow flag and retain
                // flag. The casts run before the try, so a malformed message throws instead of
                // producing an error reply.
                val args = message as List<Any?>
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                val wrapped: List<Any?> = try {
                    // Grants or denies the permission for the origin. The retain flag is passed on
                    // unchanged with the allow decision.
                    callback.invoke(
                        origin,
                        allow,
                        retain,
                    )
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    PigeonApiView.wrapError(exception)
                }
                reply.reply(
                    wrapped,
                )
                return
            }
            else -> {
                val list = message as List<Any?>
                val handler = list[0] as SslErrorHandler
                val wrapped: List<Any?> = try {
                    // Cancelling stops the request that met the SSL error instead of going ahead
                    // with it.
                    handler.cancel()
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    PigeonApiView.wrapError(exception)
                }
                reply.reply(
                    wrapped,
                )
                return
            }
        }
    }

    /**
     * Every kind gets a new one-element array holding a program stream extractor.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf<Extractor>(
            PsExtractor(),
        )
    }

    /**
     * Reads three longs from keys "0" to "2" and two floats from keys "3" and "4", all written in
     * base 36. They are passed to the constructor in that order.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return MediaItem.LiveConfiguration(
            bundle.getLong(
                Integer.toString(
                    0,
                    36,
                ),
                -9223372036854775807L,
            ),
            bundle.getLong(
                Integer.toString(
                    1,
                    36,
                ),
                -9223372036854775807L,
            ),
            bundle.getLong(
                Integer.toString(
                    2,
                    36,
                ),
                -9223372036854775807L,
            ),
            bundle.getFloat(
                Integer.toString(
                    3,
                    36,
                ),
                -3.4028235E38f,
            ),
            bundle.getFloat(
                Integer.toString(
                    4,
                    36,
                ),
                -3.4028235E38f,
            ),
        )
    }

    /**
     * Returns a new, empty ArrayList on each call.
     */
    override fun construct(): Any? {
        return ArrayList<Any?>()
    }
}
