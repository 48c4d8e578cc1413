/*
 * Adapts one captured target object to many callback interfaces from camera, media, web-view,
 * database, storage and document libraries, so one class can be registered wherever any of those
 * callbacks is expected. Each override casts target to the type that method needs and forwards the
 * call. Where one method serves several roles, the kind given at construction picks the branch of
 * a when. The caller must therefore pair target and kind correctly, or the cast throws
 * ClassCastException. Most message handlers reply with a list that holds the result, or null, on
 * success, and with a wrapped error list on failure.
 */
package app.dispatch

import app.camera.handlers.CameraReplyFunction
import app.camera.handlers.CompatReplyFunction
import app.plugin.tasks.TaskResultHandler
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.MediaMetricsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.internal.zzcd
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.uxcam.aa
import com.uxcam.internals.hk
import com.uxcam.screenshot.helper.OnScreenshotTakenCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraPermissionsError
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.PigeonApiCameraSize
import io.flutter.plugins.camerax.PigeonApiPreview
import io.flutter.plugins.camerax.PigeonApiRecording
import io.flutter.plugins.camerax.ResolutionStrategyFallbackRule
import io.flutter.plugins.camerax.ResultCompat
import io.flutter.plugins.camerax.r
import io.flutter.plugins.firebase.auth.FlutterFirebaseTotpMultiFactor
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import io.flutter.plugins.webviewflutter.JavaScriptChannelProxyApi
import io.flutter.plugins.webviewflutter.OverScrollMode
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.ViewProxyApi
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.flutter.plugins.webviewflutter.WebSettingsProxyApi
import io.scer.pdfx.Messages
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CaptureRequest
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.webkit.WebSettings
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.video.Recorder
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.FileTypes
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.transformer.Transformer
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import org.apache.tika.sax.SafeContentHandler
import java.io.File

/**
 * Multi-purpose callback; [kind] selects which behaviour a shared
 * callback method runs for the captured [target].
 */
class DispatchingCallback(val target: Any, val kind: Int) :
    SupportSQLiteOpenHelper.Factory, OnScreenshotTakenCallback,
    BasicMessageChannel.MessageHandler<Any?>, OnSuccessListener<Any?>, BasicMessageChannel.Reply<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>, SurfaceRequest.TransformationInfoListener,
    BinarySearchSeeker.SeekTimestampConverter, WebDialog.OnCompleteListener, SafeContentHandler.Output,
    ListenerSet.Event<Any?>, com.google.android.exoplayer2.util.ListenerSet.Event<Any?> {
    /**
     * Stores the error as target with kind 27, which the else branch of invoke handles by
     * assigning it to the listener's n.
     */
    constructor(time: AnalyticsListener.EventTime, error: ExoPlaybackException) : this(error, 27)
    /**
     * Pairs the handler with kind 1. onScreenshotTaken later casts target back to hk.ac and passes
     * it each bitmap.
     */
    constructor(screenshotHandler: hk.ac, longValue: Long) : this(screenshotHandler as Any, 1)

    /**
     * Reads b from target, which must be an r whose b is a CameraReplyFunction, and hands it to
     * ResultCompat.success together with the error.
     */
    fun onPermissionsResult(error: CameraPermissionsError) {
        ResultCompat.success(error, (target as r).b as CameraReplyFunction)
    }

    /**
     * Links the completer to the ListenableFuture held in target through Futures.c and returns
     * whatever that call returns.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return Futures.c(target as ListenableFuture<*>, completer)
    }

    /**
     * Target must be a Context. A configuration with no callback, or with a null or empty name, is
     * rejected with IllegalArgumentException before any helper is built.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.name
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        SupportSQLiteOpenHelper.Configuration(context, name, callback, true, true)
        return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
    }

    /**
     * Notifies one listener per call. Kind 25 reports completion from a Transformer target, kind
     * 26 forwards target to onMetadata, and any other kind assigns target to the listener's n.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            25 -> {
                val transformerListener = listener as Transformer.Listener; val transformer = this.target as Transformer
                // transformer.s must be non-null, or the !! throws before the listener is called.
                // p.build() runs again for every listener notified.
                transformerListener.onCompleted(transformer.s!!, transformer.p.build())
            }
            26 -> (listener as Player.Listener).onMetadata(this.target as Metadata)
            else -> (listener as MediaMetricsListener).n = this.target as ExoPlaybackException
        }
    }

    /**
     * Finishes the fragment's activity with RESULT_OK and passes values as extras, or an empty
     * Bundle when values is null. Nothing happens if the fragment has no activity.
     */
    override fun onComplete(values: Bundle?, error: FacebookException?) {
        val fragment = target as FacebookDialogFragment
        val activity = fragment.activity ?: return
        val intent = Intent()
        intent.putExtras(values ?: Bundle())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * Branches that read arguments cast message to the list they expect, so a malformed message
     * throws before any reply is sent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            2 -> {
                val messages = target as Messages
                val map = HashMap<String, Any?>()
                try {
                    // An Error or RuntimeException from registerTexture becomes the map's error
                    // entry and the reply is still sent. Other throwables propagate, and then no
                    // reply is sent.
                    map["result"] = messages.registerTexture()
                } catch (e: Error) {
                    map["error"] = aa.aa.`_access$000_2`(e)
                } catch (e: RuntimeException) {
                    map["error"] = aa.aa.`_access$000_2`(e)
                }
                reply.reply(map)
            }
            4 -> {
                val api = target as PigeonApiCameraSize
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    // Registers the fixed RATIO_4_3_FALLBACK_AUTO_STRATEGY constant under the
                    // identifier that Dart supplied.
                    api.a.c.addDartCreatedInstance(identifier, AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    listOf(null)
                } catch (e: Throwable) {
                    // Any throwable is turned into the error list from wrapError, so Dart receives
                    // a reply in either case.
                    PigeonApiCamera.wrapError(e)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val api = target as PigeonApiRecording
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val wrapped: List<Any?> = try {
                    // Registers the CONTROL_AE_LOCK key under the identifier, in the same way that
                    // kind 4 registers its strategy.
                    api.a.c.addDartCreatedInstance(identifier, CaptureRequest.CONTROL_AE_LOCK)
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiCamera.wrapError(e)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val api = target as PigeonApiPreview
                val args = message as List<Any?>
                val identifier = args[0] as Long
                // The arguments arrive in this order: identifier, bound size, fallback rule.
                val boundSize = args[1] as Size
                val fallbackRule = args[2] as ResolutionStrategyFallbackRule
                val wrapped: List<Any?> = try {
                    val instanceManager = api.a.c
                    // Maps the fallback rule to ResolutionStrategy's fallback rule constant.
                    val nativeRule = when (fallbackRule.ordinal) {
                        0 -> 2
                        1 -> 1
                        2 -> 4
                        3 -> 3
                        4 -> 0
                        else -> -1
                    }
                    // The mapped rule goes straight into the ResolutionStrategy constructor,
                    // including -1 for any ordinal above 4. For example, ordinal 1 stays 1 and
                    // ordinal 4 becomes 0.
                    instanceManager.addDartCreatedInstance(identifier, ResolutionStrategy(boundSize, nativeRule))
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiCamera.wrapError(e)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val result = ArrayList<Any?>()
                val args = message as ArrayList<Any?>
                // args[0] is looked up in FlutterFirebaseTotpMultiFactor.a. If that key has no
                // entry, the cast to zzcd throws and no reply is sent.
                val secretId = args[0] as String?
                val qrCodeUrl = args[1] as String?
                val secret = FlutterFirebaseTotpMultiFactor.a[secretId] as zzcd
                // A null or empty URL throws here, before any activity is started, and no reply is
                // sent.
                Preconditions.checkNotEmpty(qrCodeUrl, "qrCodeUrl cannot be empty.")
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // because that context is not an activity.
                try {
                    secret.g.a.applicationContext
                        .startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(qrCodeUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: ActivityNotFoundException) {
                    // Runs when no app can handle the URL and opens a store search instead. If
                    // this call also fails, the exception propagates and no reply is sent.
                    secret.g.a.applicationContext
                        .startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=otpauth&c=apps")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                // A one-element list holding null signals success to Dart.
                result.add(0, null)
                reply.reply(result)
            }
            15 -> {
                val plugin = target as PathProviderPlugin
                var result: ArrayList<Any?> = ArrayList()
                try {
                    val context = plugin.a
                    // getDir creates the directory if needed, and Android names it app_flutter.
                    // The path built from dataDir is used only if getDir returns null.
                    val dir = context.getDir("flutter", Context.MODE_PRIVATE)
                    result.add(0, (dir ?: File(context.dataDir.path, "app_flutter")).path)
                } catch (e: Throwable) {
                    // Any failure replaces the whole list with the wrapped error.
                    result = io.flutter.plugins.pathprovider.Messages.wrapError(e)
                }
                reply.reply(result)
            }
            16 -> {
                val api = target as SharedPreferencesAsyncApi
                val args = message as List<Any?>
                val key = args[0] as String
                val options = args[1] as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    // The stored string, which may be null, is sent back as a one-element list.
                    listOf(api.getString(key, options))
                } catch (e: Throwable) {
                    FileTypes.`_access$wrapError`(e)
                }
                reply.reply(wrapped)
            }
            // This branch sends no reply itself. Message and reply both go to VideoPlayerPlugin.b.
            17 -> VideoPlayerPlugin.b(target as VideoPlayerPlugin, message, reply)
            19 -> {
                val api = target as JavaScriptChannelProxyApi
                val args = message as List<Any?>
                val identifier = args[0] as Long
                val channelName = args[1] as String
                val wrapped: List<Any?> = try {
                    // Builds the channel from the name and api and registers it under the
                    // identifier that Dart supplied.
                    api.a.b.addDartCreatedInstance(identifier, JavaScriptChannel(channelName, api))
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            20 -> {
                val api = target as ViewProxyApi
                val args = message as List<Any?>
                val view = args[0] as View
                val mode = args[1] as OverScrollMode
                val wrapped: List<Any?> = try {
                    // Ordinals 0 to 2 map to the three View over-scroll constants. Ordinal 3,
                    // UNKNOWN, throws, so the view is left unchanged and Dart receives a wrapped
                    // error.
                    when (mode.ordinal) {
                        0 -> view.overScrollMode = View.OVER_SCROLL_ALWAYS
                        1 -> view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
                        2 -> view.overScrollMode = View.OVER_SCROLL_NEVER
                        3 -> throw IllegalArgumentException("${OverScrollMode.UNKNOWN} doesn't represent a native value.")
                    }
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            21 -> {
                val api = target as WebChromeClientProxyApi
                val args = message as List<Any?>
                val client = args[0] as WebChromeClientProxyApi.WebChromeClientImpl
                val enabled = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    // Stores the Boolean that Dart sent in the client's f.
                    client.f = enabled
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            else -> {
                // Every kind not handled above ends up here, so target must be a
                // WebSettingsProxyApi and the arguments must be a WebSettings followed by a
                // Boolean.
                val api = target as WebSettingsProxyApi
                val args = message as List<Any?>
                val settings = args[0] as WebSettings
                val allow = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    settings.allowContentAccess = allow
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Forwards each bitmap to b on the hk.ac given to the secondary constructor.
     */
    override fun onScreenshotTaken(bitmap: Bitmap) {
        (target as hk.ac).b(bitmap)
    }

    /**
     * Each task result must be a Location. A null result, or a result of any other type, throws
     * before onPositionChanged runs.
     */
    override fun onSuccess(result: Any?) {
        (target as TaskResultHandler).onPositionChanged(result as Location)
    }

    /**
     * Passes each transformation update, together with target as the Recorder, to Recorder.m.
     */
    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        Recorder.m(target as Recorder, info)
    }

    /**
     * Converts a channel reply into a Result for the stored callback. Kind 6 builds CameraXError
     * failures, and any other kind builds AndroidWebKitError failures.
     */
    override fun reply(receipt: Any?) {
        when (kind) {
            6 -> {
                val callback = target as CompatReplyFunction
                if (receipt is List<*>) {
                    // A list of more than one element is an error made of code, message and
                    // optional details, so it must hold three items. A list of one element, or an
                    // empty list, means success.
                    if (receipt.size > 1) {
                        callback.invoke(Result.failure<Unit>(CameraXError(receipt[0] as String, receipt[1] as String, receipt[2] as String?)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, including null, is reported as a connection
                    // error that names the Observer.onChanged channel.
                    callback.invoke(Result.failure<Unit>(PigeonApiCamera.`_access$createConnectionError`("dev.flutter.pigeon.camera_android_camerax.Observer.onChanged")))
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Result<Unit>) -> Unit
                if (receipt is List<*>) {
                    if (receipt.size > 1) {
                        callback(Result.failure(AndroidWebKitError(receipt[0] as String, receipt[1] as String, receipt[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // As above, a reply that is not a list becomes a connection error, here naming
                    // the onReceivedHttpAuthRequest channel.
                    callback(Result.failure(PigeonApiView.createConnectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest")))
                }
            }
        }
    }

    /**
     * A negative time clamps to 0, and a very large time clamps to metadata.j - 1.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        // The multiplication runs before the division to keep precision. For example, 2,000,000 µs
        // with metadata.e of 44,100 gives 88,200, then the result is clamped to 0 through
        // metadata.j - 1.
        return Util.constrainValue(timeUs * metadata.e / 1_000_000L, 0, metadata.j - 1)
    }

    override fun write(ch: CharArray, start: Int, length: Int) {
        // Passes the character range unchanged to SafeContentHandler.b on the target handler.
        SafeContentHandler.b(target as SafeContentHandler, ch, start, length)
    }
}
