/*
 * Adapts one target object to several callback interfaces from media, JSON, activity-result and
 * Flutter messaging libraries, so one class can be passed wherever any of them is expected. The
 * constructor stores a target and an integer kind. onMessage and reply branch on kind to decide
 * how to cast the target and decode the message. The other methods ignore kind and cast the target
 * to the one type they need. Nothing is shared between calls beyond these two fields, so each kind
 * must be paired with a target of the matching type or the cast throws ClassCastException.
 */
package app.callbacks

import app.video.TaskRunner2
import app.camera.handlers.CompatReplyFunction
import app.camera.handlers.ReferenceRemovalHandler

import android.os.Handler
import android.webkit.WebSettings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.FileTypes

import br.com.dalterio.facesdk.ui.FaceCameraActivity

import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.flutter.FFmpegKitFlutterPlugin
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.Util
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.pathprovider.Messages
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.WebSettingsProxyApi

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap

import kotlin.Result
import kotlin.Unit

/**
 * Kind matters only in onMessage (4, 5, 6, anything else) and reply (2, 7, anything else). A
 * target of the wrong type for the method called is not checked up front; it fails at the cast.
 */
class CallbackAdapter(val target: Any?, val kind: Int) : BinarySearchSeeker.SeekTimestampConverter, ActivityResultCallback<ActivityResult?>, BasicMessageChannel.Reply<Any>, BasicMessageChannel.MessageHandler<Any>, ObjectConstructor<Any>, ListenerSet.Event<Any> {
    /** Posts the statistics to the plugin's event sink on its handler when statistics are enabled. */
    fun apply(statistics: Statistics?) {
        val ffmpegKitFlutterPlugin = target as FFmpegKitFlutterPlugin
        // The post happens only when this flag reads true; otherwise the statistics are dropped
        // and nothing is queued.
        if (ffmpegKitFlutterPlugin.b_2.get()) {
            val event: MutableMap<Any, Any> = HashMap()
            // The event is a one-entry map keyed by the callback event name, holding the
            // statistics converted to a map.
            event["FFmpegKitStatisticsCallbackEvent"] = FFmpegKitFlutterPlugin.toMap(statistics)
            // Delivery goes through a Handler post, so the runnable executes on that handler's
            // looper thread rather than on the thread that reported the statistics.
            ffmpegKitFlutterPlugin.n.let { events ->
                (ffmpegKitFlutterPlugin.o.a as Handler).post(TaskRunner2(3, events, event))
            }
        }
    }

    /**
     * Builds an empty EnumSet for a Gson type such as EnumSet<Color>. The first type argument,
     * Color, must be a concrete Class, which gives EnumSet.noneOf(Color::class.java). A raw
     * EnumSet, or a type argument that is a wildcard or type variable, throws JsonIOException
     * instead.
     */
    override fun construct(): Any {
        val type = target as Type
        if (type is ParameterizedType) {
            val elementType = type.actualTypeArguments[0]
            if (elementType is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
            throw JsonIOException("Invalid EnumSet type: $type")
        } else {
            throw JsonIOException("Invalid EnumSet type: $type")
        }
    }

    /**
     * Runs once for each listener when the set dispatches this event, passing the target as the
     * new device info.
     */
    override fun invoke(listener: Any?) {
        val listener = listener as Player.Listener
        (target as DeviceInfo).let(listener::onDeviceInfoChanged)
    }

    /**
     * The activity result is not inspected: any result, including null, triggers the same settings
     * handler on the target activity.
     */
    override fun onActivityResult(result: ActivityResult?) {
        FaceCameraActivity.onSettingsResult(target as FaceCameraActivity)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            4 -> {
                val plugin = target as PathProviderPlugin
                var wrapped: MutableList<Any?>
                try {
                    // The message is not read here. The reply is a one-element list holding the
                    // external files directory path, or a list holding null when no directory is
                    // returned.
                    val output = plugin.a.getExternalFilesDir(null)
                    wrapped = arrayListOf(output?.absolutePath)
                } catch (exception: Throwable) {
                    // A failure becomes the channel's error list instead of propagating, so a
                    // reply is still sent.
                    wrapped = Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val api = target as SharedPreferencesAsyncApi
                // The message must be a list [key, options]. These casts sit outside the try, so a
                // different shape throws here and no reply is sent.
                val args = message as List<Any?>
                val keyArg = args[0] as String
                val optionsArg = args[1] as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    listOf(api.getDouble(keyArg, optionsArg))
                } catch (exception: Throwable) {
                    FileTypes.`_access$wrapError`(exception)
                }
                reply.reply(wrapped)
            }
            6 -> {
                // Kind 6 hands the raw message and reply to the plugin's static handler; this
                // method sends no reply itself.
                VideoPlayerPlugin.c(target as VideoPlayerPlugin, message, reply)
            }
            else -> {
                // Every kind other than 4, 5 and 6 lands here and reads the message as
                // [WebSettings, Long percentage]. The Long is narrowed with toInt, so 150L sets
                // textZoom to 150. Success is a one-element list containing null.
                target as WebSettingsProxyApi
                val args = message as List<Any?>
                val webSettingsArg = args[0] as WebSettings
                val percentageArg = args[1] as Long
                val wrapped: List<Any?> = try {
                    webSettingsArg.textZoom = percentageArg.toInt()
                    listOf(null)
                } catch (exception: Throwable) {
                    PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }

    }

    /**
     * Decodes a pigeon reply. A list with more than one element is read as [code, message,
     * details] and becomes a failure. A list of zero or one element is a success. Anything that is
     * not a list, including null, becomes a connection error naming the channel.
     */
    override fun reply(reply: Any?) {
        when (kind) {
            2 -> {
                val callback = target as CompatReplyFunction
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        // Details may be null, but code and message must be strings or the cast
                        // throws.
                        val details = reply[2] as String?
                        callback.invoke(Result.failure<Unit>(CameraXError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // The channel name inside the error identifies which call got no list reply.
                    callback.invoke(Result.failure<Unit>(PigeonApiCamera.`_access$createConnectionError`("dev.flutter.pigeon.camera_android_camerax.SystemServicesManager.onCameraError")))
                }
            }
            // Decoding is the same as kind 2, but failures carry the webview error type and go to
            // a ReferenceRemovalHandler.
            7 -> {
                val callback = target as ReferenceRemovalHandler
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback.invoke(Result.failure<Unit>(AndroidWebKitError(code, message, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    callback.invoke(Result.failure<Unit>(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference")))
                }
            }
            else -> {
                // Any other kind expects a plain Kotlin function of Result<Unit>. Only the
                // function type is checked at runtime, not its parameter type.
                val callback = target as (Result<Unit>) -> Unit
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        callback(Result.failure(AndroidWebKitError(code, message, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError")))
                }
            }
        }
    }

    /**
     * Converts a time in microseconds to a FLAC sample index: timeUs * sampleRate / 1,000,000,
     * clamped to [0, totalSamples - 1]. For example, 2,500,000 us at 44,100 Hz gives 110,250. That
     * value is returned unless the stream has 110,250 samples or fewer, in which case the last
     * index is returned.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        target as FlacStreamMetadata

        // Multiplying before dividing keeps sub-second precision; dividing first would truncate
        // it.
        return Util.constrainValue(
            timeUs * target.sampleRate / C.MICROS_PER_SECOND, 0, target.totalSamples - 1
        )
    }
}
