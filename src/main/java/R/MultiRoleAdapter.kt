/*
 * Routes callbacks from several libraries through one object, with the constructor's kind code
 * choosing the branch wherever a method has more than one. reply turns a pigeon channel reply into
 * a Result for the owner function. onMessage clears WebStorage data and answers on the channel.
 * fromBundle rebuilds clipping properties from a Bundle. The other members cast a listener,
 * serialize a proto, choose an extractor or create an empty deque. Apart from owner and kind,
 * which are fixed at construction, no state is kept, so the methods can be called in any order.
 */
package R

import android.os.Bundle
import android.webkit.WebStorage
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.ts.AdtsExtractor
import com.facebook.appevents.integrity.StdParamsEnforcementManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.MediaMetricsListener
import com.google.android.exoplayer2.util.FlagSet
import com.google.mediapipe.proto.MediaPipeLoggingProto
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView
import java.util.ArrayDeque
import app.utils.CommonHelpers

// Implements several callback interfaces at once; [kind] selects the behaviour where they overlap.
class MultiRoleAdapter(val owner: Any?, val kind: Int) :
    androidx.media3.common.util.ListenerSet.Event<Any?>, io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>, com.facebook.internal.FeatureManager.Callback, com.google.android.datatransport.Transformer<Any?, Any?>, io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>, androidx.media3.extractor.ExtractorsFactory, com.google.gson.internal.ObjectConstructor<Any?>, com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable>, com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent<Any?>, com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * The only effect is a type check on the listener. Kinds 0 and 1 expect the media3
     * MediaMetricsListener, and kind 16 and every other kind expect the exoplayer2 one. A listener
     * of any other type throws ClassCastException.
     */
    override fun invoke(listener: Any?) {
        when (kind) {

            0 -> {
                listener as androidx.media3.exoplayer.analytics.MediaMetricsListener
                return
            }
            1 -> {
                listener as androidx.media3.exoplayer.analytics.MediaMetricsListener
                return
            }

            16 -> {
                listener as MediaMetricsListener
                return
            }
            else -> {
                listener as MediaMetricsListener
                return
            }
        }
    }

    /**
     * Requires owner to be a function taking Result<Unit>; the unchecked cast fails if owner is
     * null or of another type. Kinds 2 and 3 build CameraXError failures. Kinds 6, 7, 8 and every
     * other kind build AndroidWebKitError failures. Each kind names its own channel in the
     * connection error.
     */
    override fun reply(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        when (kind) {
            2 -> {
                // A list with more than one element is an error reply read as code, message and
                // details. For example, ["x", "y", null] gives a failure, while an empty or
                // one-element list gives success.
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(CameraXError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // Anything other than a list, including null, means no usable reply came back,
                    // so the failure names the channel that was called.
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.Recording.pigeon_newInstance")))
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
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.VideoRecordEvent.pigeon_newInstance")))
                }
                return
            }
            // Kinds 6 to 8 and the else branch differ from the CameraX kinds only in the error
            // types they build, which come from the webview plugin's helpers.
            6 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(AndroidWebKitError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance")))
                }
                return
            }
            7 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(AndroidWebKitError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance")))
                }
                return
            }
            8 -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(AndroidWebKitError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.SslErrorHandler.pigeon_newInstance")))
                }
                return
            }
            else -> {
                if (result is List<*>) {
                    if (result.size > 1) {
                        callback(Result.failure(AndroidWebKitError(result[0] as String, result[1] as String, result[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsShowPrompt")))
                }
                return
            }
        }
    }

    /**
     * Enables the enforcement manager only when the feature check reports true. A false result
     * does nothing.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            StdParamsEnforcementManager.enable()
        }
    }

    /**
     * The message must be a list with the WebStorage at index 0. The casts run outside the try, so
     * a bad message throws instead of being sent back as an error.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val list = message as List<Any?>
        val storage = list[0] as WebStorage
        // On success the reply is a one-element list holding null. Any Throwable from
        // deleteAllData is turned into an error list by wrapError instead.
        val wrapped: List<Any?> = try {
            storage.deleteAllData()
            listOf<Any?>(null)
        } catch (exception: Throwable) {
            PigeonApiView.wrapError(exception)
        }
        reply.reply(wrapped)
    }

    /**
     * The nullable cast lets a null listener through; a listener of another type throws.
     */
    override fun invoke(listener: Any?, eventFlags: FlagSet) {
        listener as MediaMetricsListener?
    }

    /**
     * Serializes the log extension to its protobuf byte form. The input must be a
     * MediaPipeLogExtension.
     */
    override fun apply(input: Any?): Any? {
        return (input as MediaPipeLoggingProto.MediaPipeLogExtension).toByteArray()
    }

    /**
     * Each call returns a new one-element array. Kind 11 gives an Ogg extractor, and every other
     * kind gives an ADTS extractor with flags 0.
     */
    override fun createExtractors(): Array<Extractor> {
        when (kind) {
            11 -> return arrayOf<Extractor>(
                    OggExtractor(),
                )
        }
        return arrayOf<Extractor>(
            AdtsExtractor(
                0,
            ),
        )
    }

    /**
     * Keys are the indices 0 to 4 written in base 36, which gives "0" through "4". A missing key
     * falls back to the default passed to getLong or getBoolean.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        val builder = MediaItem.ClippingConfiguration.Builder()
        // The setters reject negative start positions and negative end positions other than Long.MIN_VALUE.
        val startPositionMs = bundle.getLong(
            Integer.toString(
                0,
                36,
            ),
            0L,
        )
        builder.setStartPositionMs(startPositionMs)
        // If key "1" is missing, the end position is Long.MIN_VALUE, the one negative value the
        // setter accepts.
        val endPositionMs = bundle.getLong(
            Integer.toString(
                1,
                36,
            ),
            Long.MIN_VALUE,
        )
        builder.setEndPositionMs(endPositionMs)
        builder.setRelativeToLiveWindow(
            bundle.getBoolean(
                Integer.toString(
                    2,
                    36,
                ),
                false,
            ),
        )
        builder.setRelativeToDefaultPosition(
            bundle.getBoolean(
                Integer.toString(
                    3,
                    36,
                ),
                false,
            ),
        )
        builder.setStartsAtKeyFrame(
            bundle.getBoolean(
                Integer.toString(
                    4,
                    36,
                ),
                false,
            ),
        )
        // The result is the builder's clipping properties, not a full clipping configuration.
        return builder.buildClippingProperties()
    }

    /**
     * Returns a new, empty ArrayDeque on each call, so no two callers share the same instance.
     */
    override fun construct(): Any? {
        return ArrayDeque<Any?>()
    }
}
