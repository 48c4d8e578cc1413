/*
 * Turns one integer type, fixed at construction, into a choice of behaviour for several unrelated
 * callback roles. fromBundle rebuilds a TrackGroupArray (type 0) or a ThumbRating (any other type)
 * from base-36 index keys. The listener invoke raises a player-release timeout error (type 1) or
 * only checks a listener's class. parseKey checks a serialized AES-GCM-SIV proto key's type URL,
 * version and size before building a Tink key. reply turns a pigeon reply into a Result for owner,
 * while onCompleted, onImageAvailable and the Double invoke ignore both type and owner.
 */
package app.bridge4

import android.os.Bundle
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.ImageReaderProxy
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import app.common.EventSource
import app.utils.CommonHelpers
import com.facebook.FacebookSdk
import com.facebook.appevents.gps.GpsDebugLogger
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.Log
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.aead.AesGcmSivParameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.proto.AesGcmSivKey
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.uxcam.internals.du
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

/**
 * Shared implementation of several callback interfaces; [type] selects which behaviour runs.
 */
class ThumbDispatcher(val owner: Any?, val type: Int) : Bundleable.Creator<Bundleable>,
    ListenerSet.Event<Any>,
    BasicMessageChannel.Reply<Any?>,
    KeyParser.KeyParsingFunction<ProtoKeySerialization>,
    FeatureManager.Callback,
    ImageReaderProxy.OnImageAvailableListener,
    DoubleFunction,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(type: Int) : this(null, type)

    /**
     * The EventSource is not stored; this constructor only fixes type 6 and leaves owner null.
     */
    constructor(source: EventSource) : this(6)

    override fun invoke(listener: Any) {
        when(type) {
            // Type 1 hands each Player.Listener an unexpected-error ExoPlaybackException wrapping
            // a timeout, with 1003 passed as its code.
            1 -> (listener as Player.Listener).onPlayerError(ExoPlaybackException.createForUnexpected(ExoTimeoutException("Player release timed out."), 1003))
            // The remaining types only cast and read the class, so a listener of the wrong class
            // throws ClassCastException.
            2 -> (listener as MediaMetricsListener).javaClass
            3 -> (listener as MediaMetricsListener).javaClass
            4 -> (listener as MediaMetricsListener).javaClass
            5 -> (listener as MediaMetricsListener).javaClass
            15 -> (listener as com.google.android.exoplayer2.analytics.MediaMetricsListener).javaClass
            else -> (listener as com.google.android.exoplayer2.analytics.MediaMetricsListener).javaClass
        }
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when(type) {
            0 -> {
                // The group list sits under key "0", which is 0 written in base 36.
                val trackGroupBundles: ArrayList<Bundle>? = bundle.getParcelableArrayList(0.toString(36))
                // A missing list gives an empty TrackGroupArray rather than an error; otherwise
                // the groups are converted and spread in their stored order.
                if (trackGroupBundles == null) {
                    TrackGroupArray()
                } else TrackGroupArray(
                    *BundleableUtil.fromBundleList(
                        TrackGroup.f,
                        trackGroupBundles
                    ).toTypedArray()
                )
            }
            else -> {
                // Key "0" must hold 3; any other value, or a missing key read as -1, fails the
                // check.
                Log.checkArgument(bundle.getInt(0.toString(36), -1) == 3)
                // Key "2" is read only when key "1" marks the rating as set. So rated with "2"
                // true gives ThumbRating(true), while unrated gives ThumbRating() whatever "2"
                // holds.
                if (bundle.getBoolean(1.toString(36), false)) ThumbRating(bundle.getBoolean(2.toString(36), false)) else ThumbRating()
            }
        }
    }

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            // This is skipped entirely once crash shielding has flagged GpsAraTriggersManager.
            // Otherwise any Throwable goes to handleThrowable instead of propagating.
            if (!CrashShieldHandler.isObjectCrashing(GpsAraTriggersManager::class.java)) {
                try {
                    GpsAraTriggersManager.c = true
                    GpsAraTriggersManager.d = GpsDebugLogger(FacebookSdk.getApplicationContext())
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(GpsAraTriggersManager::class.java, e)
                }
            }
        }
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        // The reader is passed to ImageCapture.b as is.
        ImageCapture.b(imageReader)
    }

    /**
     * The identity function: 0.5 gives 0.5.
     */
    override fun invoke(value: Double): Double {
        return value
    }

    @Throws(GeneralSecurityException::class)
    override fun parseKey(protoKeySerialization: ProtoKeySerialization): Key {
        val access: SecretKeyAccess = SecretKeyAccess.a
        // Only the AES-GCM-SIV type URL is accepted. A mismatch throws outside the try, so it is
        // not converted below.
        if (protoKeySerialization.a != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            // Parsing uses no extensions, and malformed bytes end in the GeneralSecurityException
            // thrown by the catch.
            val aesGcmSivKeyProto: AesGcmSivKey = AesGcmSivKey.parseFrom(protoKeySerialization.c, ExtensionRegistryLite.getEmptyRegistry())
            if (aesGcmSivKeyProto.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val noPrefix: AesGcmSivParameters.Variant = AesGcmSivParameters.Variant.d
            val length: Int = aesGcmSivKeyProto.keyValue.size()
            // Only 16 or 32 bytes pass; a 24-byte key throws "Invalid key size 24".
            if (length != 16 && length != 32) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", length))
            }
            val format: OutputPrefixType = protoKeySerialization.e
            // Ordinal 1 maps to Variant.b, ordinals 2 and 4 both map to Variant.c, and ordinal 3
            // maps to noPrefix. Ordinal 0 or any other value throws.
            val variant: AesGcmSivParameters.Variant = when(format.ordinal) {
                1 -> AesGcmSivParameters.Variant.b
                2 -> AesGcmSivParameters.Variant.c
                3 -> noPrefix
                4 -> AesGcmSivParameters.Variant.c
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: ${format.number}")
            }
            // The parameters take only the length and the variant, so a 16-byte key gives
            // AesGcmSivParameters(16, variant).
            val parameters = AesGcmSivParameters(length, variant)
            val builder: com.google.crypto.tink.aead.AesGcmSivKey.Builder = com.google.crypto.tink.aead.AesGcmSivKey.Builder()
            // b and c are cleared first and then set, so build sees only the parameters,
            // du.copyFrom of the key bytes with access, and the serialization's f.
            builder.b = null
            builder.c = null
            builder.a = parameters
            builder.b = du.copyFrom(aesGcmSivKeyProto.keyValue.toByteArray(), access)
            builder.c = protoKeySerialization.f
            return builder.build()
        } catch (e: InvalidProtocolBufferException) {
            // Only protobuf parse failures are converted; the security exceptions thrown above
            // pass through unchanged.
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    override fun reply(message: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        if (message is List<*>) {
            // More than one element means an error read as code, message and details for
            // CameraXError. One or zero elements means success, so [null] gives
            // Result.success(Unit).
            if (message.size > 1) {
                callback(Result.failure(CameraXError(message[0] as String, message[1] as String, message[2] as String?)))
            } else {
                callback(Result.success(Unit))
            }
        } else {
            // A reply that is not a list, null included, becomes a connection failure that names
            // the FocusMeteringResult channel.
            callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.FocusMeteringResult.pigeon_newInstance")))
        }
    }
}
