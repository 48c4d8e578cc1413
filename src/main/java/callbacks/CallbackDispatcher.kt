/*
 * Implements thirteen callback interfaces from media, Firebase, Facebook, Flutter, Material and
 * Commons IO libraries in one class, so one instance can be passed wherever any of them is
 * expected. The id given at construction picks the branch inside the methods that have more than
 * one. Most methods ignore both fields and either forward to a library helper or only cast their
 * argument. The owner field is read only by reply, which treats it as the completion callback of a
 * pigeon channel call and turns the raw reply into a Kotlin Result.
 */
package callbacks

import app.bridge2.MultiTypeCallbackAdapter
import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.text.Editable
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.media3.common.FlagSet
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.facebook.UserSettingsManager
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import java.io.IOException
import java.lang.reflect.Constructor
import org.apache.commons.io.function.IOConsumer
import app.utils.CommonHelpers
import app.tasks2.AnrReportCallback
import app.tasks2.CallbackRouter

/**
 * Shared implementation of many single-method callbacks; [id] selects the behaviour.
 */
class CallbackDispatcher(@JvmField val owner: Any?, @JvmField val id: Int) :
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    IOConsumer<Any?>,
    Bundleable.Creator<Bundleable>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    MediaCodecSelector,
    BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    TextInputLayout.LengthCounter,
    FeatureManager.Callback,
    LibraryVersionComponent.VersionExtractor<Context>,
    androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(id: Int) : this(null, id)

    /**
     * Iteration-finished event: the nullable cast is the only effect, so a null listener passes
     * and a listener of another type throws ClassCastException; flags are never read.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        listener as MediaMetricsListener?
    }

    /**
     * Shared by the media3 and exoplayer2 ListenerSet.Event interfaces. Ids 3, 5 and 6 cast to the
     * media3 MediaMetricsListener, and 19 and every other id cast to the exoplayer2 one. The cast
     * is the whole body, so a listener of the wrong type or a null listener throws.
     */
    override fun invoke(listener: Any?) {
        when (id) {
            3 -> listener as MediaMetricsListener
            5 -> listener as MediaMetricsListener
            6 -> listener as MediaMetricsListener
            19 -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
            else -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
        }
    }

    @Throws(IOException::class)
    override fun accept(value: Any?) {
        // Rethrows the consumed value; a value that is not an IOException fails the cast with
        // ClassCastException instead.
        throw value as IOException
    }

    override fun extract(context: Context): String {
        return FirebaseCommonRegistrar.a(context)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return AdPlaybackState.AdGroup.a(bundle)
    }

    // One return type that satisfies both the exoplayer2 and the media3 supplier.
    @Suppress("UNCHECKED_CAST")
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<Nothing>? {
        // Id 0 loads the exoplayer2 MIDI extractor and any other id the media3 one. Class.forName
        // throws ClassNotFoundException when that class is not on the classpath, asSubclass throws
        // ClassCastException if it is not an Extractor of that library, and getConstructor needs a
        // public no-argument constructor.
        return when (id) {
            0 -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java).getConstructor() as Constructor<Nothing>
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(androidx.media3.extractor.Extractor::class.java).getConstructor() as Constructor<Nothing>
        }
    }

    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        // All three flags are passed through unchanged, and the list is returned as MediaCodecUtil
        // builds it, with no filtering or reordering here.
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
    }

    override fun countLength(text: Editable?): Int {
        // A null Editable counts as 0; otherwise the plain character count is used, so "abc" gives
        // 3.
        return text?.length ?: 0
    }

    override fun onCompleted(enabled: Boolean) {
        // Id 13 registers three feature checks only when enabled is true and automatic app-event
        // logging is on. Every other id enables event deactivation when enabled is true. A false
        // value does nothing in either branch.
        when (id) {
            13 -> {
                if (enabled && UserSettingsManager.getAutoLogAppEventsEnabled()) {
                    FeatureManager.checkFeature(CallbackRouter(0.toByte(), 17), FeatureManager.Feature.CrashReport)
                    FeatureManager.checkFeature(MultiTypeCallbackAdapter(13), FeatureManager.Feature.ErrorReport)
                    FeatureManager.checkFeature(AnrReportCallback(12), FeatureManager.Feature.AnrReport)
                }
            }
            else -> {
                if (enabled) {
                    EventDeactivationManager.enable()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The message must be a list holding the capture request options at index 0 and the key at
        // index 1; a shorter list or other types throw before any reply is sent.
        val args = message as List<Any?>
        val options = args[0] as CaptureRequestOptions
        val key = args[1] as CaptureRequest.Key<*>
        // A success is wrapped as a one-element list holding the option value, which may be null.
        // Any Throwable from the lookup becomes the pigeon error list instead, so reply is called
        // exactly once either way.
        val wrapped: List<Any?> = try {
            listOf(options.getCaptureRequestOption(key))
        } catch (exception: Throwable) {
            PigeonApiCamera.wrapError(exception)
        }
        reply.reply(wrapped)
    }

    // Replies of the pigeon_newInstance calls: an error list, an empty list, or a channel failure.
    override fun reply(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        // Ids 8, 10 and 11 serve CameraX channels and report CameraXError; 17 and every other id
        // serve webview channels and report AndroidWebKitError. The channel name in each branch
        // only labels the connection error.
        when (id) {
            // A list of more than one element is read as [code, message, details], so listOf("e",
            // "bad", null) gives Result.failure(CameraXError("e", "bad", null)). An empty or
            // one-element list means success, and anything that is not a list becomes a connection
            // error.
            8 -> if (value is List<*>) {
                if (value.size > 1) {
                    val code = value[0] as String
                    val message = value[1] as String
                    val details = value[2] as String?
                    callback(Result.failure(CameraXError(code, message, details)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.CameraIntegerRange.pigeon_newInstance")))
            }
            10 -> if (value is List<*>) {
                if (value.size > 1) {
                    val code = value[0] as String
                    val message = value[1] as String
                    val details = value[2] as String?
                    callback(Result.failure(CameraXError(code, message, details)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ImageProxy.pigeon_newInstance")))
            }
            11 -> if (value is List<*>) {
                if (value.size > 1) {
                    val code = value[0] as String
                    val message = value[1] as String
                    val details = value[2] as String?
                    callback(Result.failure(CameraXError(code, message, details)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.pigeon_newInstance")))
            }
            17 -> if (value is List<*>) {
                if (value.size > 1) {
                    val code = value[0] as String
                    val message = value[1] as String
                    val details = value[2] as String?
                    callback(Result.failure(AndroidWebKitError(code, message, details)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.PrivateKey.pigeon_newInstance")))
            }
            else -> if (value is List<*>) {
                if (value.size > 1) {
                    val code = value[0] as String
                    val message = value[1] as String
                    val details = value[2] as String?
                    callback(Result.failure(AndroidWebKitError(code, message, details)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebResourceRequest.pigeon_newInstance")))
            }
        }
    }
}
