/*
 * Turns one integer type, fixed at construction, into a choice of behaviour for several unrelated
 * callback roles. fromBundle rebuilds a TrackGroup (type 0) or a StarRating (any other type) from
 * keys written as base-36 index strings. onMessage answers a Flutter pigeon call by building a
 * metering point, and reply turns a pigeon reply into a Result for owner. parseKey checks a
 * serialized AES-GCM proto key's type URL, version and size before building a Tink key.
 * onCompleted starts an asynchronous settings Graph request. reply needs owner to be a Result
 * callback; the other methods ignore it.
 */
package app.bridge4

import android.os.Bundle
import androidx.camera.core.MeteringPointFactory
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import app.callbacks.SettingsCallback
import app.utils.CommonHelpers
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import com.facebook.internal.Logger
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.StarRating
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.Log
import com.google.common.collect.ImmutableList
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.uxcam.internals.du
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import org.json.JSONException

/**
 * Shared implementation of several callback interfaces; [type] selects which behaviour runs.
 */
class SwitchAdapter(val owner: Any?, val type: Int) : Bundleable.Creator<Bundleable>,
    ListenerSet.Event<Any>,
    BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    KeyParser.KeyParsingFunction<ProtoKeySerialization>,
    FeatureManager.Callback,
    TransportScheduleCallback,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(type: Int) : this(null, type)

    /**
     * Each branch only casts the listener and reads its class, so a listener of the wrong class
     * throws ClassCastException. Types 1 and 2 expect the media3 class; 11, 12 and every other
     * type expect the exoplayer2 class.
     */
    override fun invoke(listener: Any) {
        when (type) {
            1 -> (listener as MediaMetricsListener).javaClass
            2 -> (listener as MediaMetricsListener).javaClass
            11 -> (listener as com.google.android.exoplayer2.analytics.MediaMetricsListener).javaClass
            12 -> (listener as com.google.android.exoplayer2.analytics.MediaMetricsListener).javaClass
            else -> (listener as com.google.android.exoplayer2.analytics.MediaMetricsListener).javaClass
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (type) {
            0 -> {
                // Keys are index numbers in base 36, so 0 reads key "0" and 1 reads key "1"; a
                // missing list comes back as null rather than throwing.
                val trackFormatBundles: ArrayList<Bundle>? = bundle.getParcelableArrayList(0.toString(36))
                // An absent list becomes an empty ImmutableList, so the spread below never sees
                // null.
                val trackFormats: List<Format> = if (trackFormatBundles == null) {
                    ImmutableList.of()
                } else {
                    BundleableUtil.fromBundleList(Format.W, trackFormatBundles)
                }
                // The id falls back to an empty string when key "1" is absent, and the formats are
                // spread into the vararg constructor in their stored order.
                TrackGroup(
                    bundle.getString(1.toString(36), ""),
                    *trackFormats.toTypedArray()
                )
            }
            else -> {
                // Key "0" must hold 2; any other value, or a missing key read as -1, fails the
                // check, so a bundle written for another rating kind is rejected.
                Log.checkArgument(bundle.getInt(0.toString(36), -1) == 2)
                // A missing maximum falls back to 5 stars.
                val maxStars: Int = bundle.getInt(1.toString(36), 5)
                val starRating: Float = bundle.getFloat(2.toString(36), -1.0f)
                // -1.0f, whether stored or the default for a missing key, means unrated and gives
                // StarRating(maxStars); a maximum of 5 with a stored 3.5 gives StarRating(5,
                // 3.5f).
                if (starRating == -1.0f) StarRating(maxStars) else StarRating(
                    maxStars,
                    starRating
                )
            }
        }
    }

    /**
     * Settings are requested only when enabled is true; false does nothing.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            try {
                // The path is the application id followed by /cloudbridge_settings, so an id of 42
                // gives "42/cloudbridge_settings"; the response goes to SettingsCallback(0).
                GraphRequest(null, "${FacebookSdk.getApplicationId()}/cloudbridge_settings",
                    null,
                    HttpMethod.GET,
                    SettingsCallback(0)
                ).also {
                    // The request is logged before it is sent, and executeAsync returns without
                    // waiting for the response.
                    Logger.Companion.log(LoggingBehavior.APP_EVENTS, "com.facebook.appevents.cloudbridge.AppEventsCAPIManager", " \n\nCreating Graph Request: \n=============\n%s\n\n ", it)
                    it.executeAsync()
                }
            } catch (e: JSONException) {
                // A JSONException while building or sending the request is logged with its stack
                // trace and swallowed, so onCompleted does not rethrow it.
                Logger.Companion.log(LoggingBehavior.APP_EVENTS, "com.facebook.appevents.cloudbridge.AppEventsCAPIManager", " \n\nGraph Request Exception: \n=============\n%s\n\n ", e.stackTraceToString())
            }
        }
    }

    /**
     * message must be a four-element list: a MeteringPointFactory, then x, y and size as Doubles.
     * A list of another shape throws here, before any reply is sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val factoryArg = args[0] as MeteringPointFactory
        val xArg = args[1] as Double
        val yArg = args[2] as Double
        val sizeArg = args[3] as Double
        val wrapped: List<Any?> = try {
            // The Doubles are narrowed to Float for createPoint, and success is replied as a
            // one-element list holding the point.
            listOf<Any?>(factoryArg.createPoint(xArg.toFloat(), yArg.toFloat(), sizeArg.toFloat()))
        } catch (exception: Throwable) {
            // Any Throwable from createPoint becomes the pigeon error list instead of escaping, so
            // the caller still gets exactly one reply.
            PigeonApiCamera.wrapError(exception)
        }
        reply.reply(wrapped)
    }

    override fun onSchedule(exception: Exception?) {
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(protoKeySerialization: ProtoKeySerialization): Key {
        val access: SecretKeyAccess = SecretKeyAccess.a
        // Only the AES-GCM type URL is accepted. Anything else throws before the payload is
        // parsed, and outside the try, so it is not converted below.
        if (protoKeySerialization.a != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters")
        }
        try {
            // Parsing uses no extensions. Malformed bytes raise InvalidProtocolBufferException,
            // which the catch below turns into a GeneralSecurityException.
            val aesGcmKeyProto: AesGcmKey = AesGcmKey.parseFrom(protoKeySerialization.c, ExtensionRegistryLite.getEmptyRegistry())
            if (aesGcmKeyProto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val noPrefix: AesGcmParameters.Variant = AesGcmParameters.Variant.d
            // The key size is the byte length of the key value, and only 16, 24 or 32 pass; a
            // 20-byte key throws "Invalid key size 20".
            val length: Int = aesGcmKeyProto.keyValue.size()
            if (length != 16 && length != 24 && length != 32) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", length))
            }
            val format: OutputPrefixType = protoKeySerialization.e
            // Ordinal 1 maps to Variant.b, ordinals 2 and 4 both map to Variant.c, and ordinal 3
            // maps to noPrefix. Ordinal 0 or any other value throws.
            val variant: AesGcmParameters.Variant = when (format.ordinal) {
                1 -> AesGcmParameters.Variant.b
                2 -> AesGcmParameters.Variant.c
                3 -> noPrefix
                4 -> AesGcmParameters.Variant.c
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: ${format.number}")
            }
            // The checked length is combined with the fixed values 12 and 16, so a 32-byte key
            // gives AesGcmParameters(32, 12, 16, variant).
            val parameters = AesGcmParameters(length, 12, 16, variant)
            val builder: com.google.crypto.tink.aead.AesGcmKey.Builder = com.google.crypto.tink.aead.AesGcmKey.Builder()
            // b and c are cleared first and then set, so build sees only the values assigned here:
            // b gets du.copyFrom of the key bytes with access, and c gets the serialization's f.
            builder.b = null
            builder.c = null
            builder.a = parameters
            builder.b = du.copyFrom(aesGcmKeyProto.keyValue.toByteArray(), access)
            builder.c = protoKeySerialization.f
            return builder.build()
        } catch (e: InvalidProtocolBufferException) {
            // Only protobuf parse failures are converted here; the GeneralSecurityException and
            // its subtype thrown above pass through unchanged.
            throw GeneralSecurityException("Parsing AesGcmKey failed")
        }
    }

    override fun reply(message: Any?) {
        // Precondition: owner must be a (Result<Unit>) -> Unit. An instance made with the
        // owner-less constructor has a null owner, and this cast throws.
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        // Types 3 and 5 report CameraXError and every other type reports AndroidWebKitError. The
        // branches differ only in that error class and in the channel name given for connection
        // failures.
        when (type) {
            3 -> {
                // A list longer than one element is an error, read as code, message and details; a
                // list of one or zero elements is success, so [null] gives Result.success(Unit).
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(CameraXError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, null included, is reported as a connection
                    // failure that names the channel.
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.CaptureRequest.pigeon_newInstance")))
                }
            }
            5 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(CameraXError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ResolutionStrategy.pigeon_newInstance")))
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure(AndroidWebKitError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage")))
                }
            }
        }
    }

}
