/*
 * A single handler implements several callback interfaces: Media3 listener event, geolocator error
 * callback, Flutter message reply and message handler, future resolver, async function and
 * Firebase component factory. Only onMessage and reply look at kind to pick a branch. The other
 * callbacks just cast target to the type they need. Incoming channel messages are unpacked by
 * position, handed to target or acted on directly, and answered with a result list or a wrapped
 * error. Replies from Dart count as an error if the list has two or more entries, success if it is
 * shorter, and a connection error if the message is not a list.
 */
package pigeon.dispatch

import android.util.Size
import android.webkit.CookieManager
import android.webkit.WebSettings

import androidx.camera.core.imagecapture.CameraCapturePipeline
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.streamsharing.VirtualCameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

import com.baseflow.geolocator.errors.ErrorCallback
import com.baseflow.geolocator.errors.ErrorCodes
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi.WebChromeClientImpl

import java.util.ArrayList

import kotlin.Result

// Shared callback/handler whose behaviour is selected by [kind]; [target] holds the object it works on.
class ChannelHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ListenerSet.Event<Any?>, ErrorCallback, BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    AsyncFunction<Any?, Any?>,
    ComponentFactory<Any?> {

    // Told how the kind 11 reply went.
    private var result: io.flutter.plugins.googlemaps.Messages.VoidResult? = null

    /**
     * Fixes kind at 11 and stores the channel name as target, which reply later passes to
     * createConnectionError. result is assigned after the primary constructor has run.
     */
    constructor(result: io.flutter.plugins.googlemaps.Messages.VoidResult?, target: String?) : this(target, 11) {
        this.result = result
    }

    /**
     * Always sends null details. If target is not a MethodChannel.Result, the cast throws
     * ClassCastException before anything is sent.
     */
    fun sendError(code: String, message: String?) =
        (target as MethodChannel.Result).error(code, message, null)

    /**
     * Forwards target as a future and input as a CameraCapturePipeline to VirtualCameraControl.c,
     * then casts whatever comes back to a future. An input of any other type fails the cast.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> =
        VirtualCameraControl.c(target as ListenableFuture<Any?>, input as CameraCapturePipeline) as ListenableFuture<Any?>

    /**
     * The returned object is what CallbackToFutureAdapter uses to label the future. Here it is
     * whatever DeferrableSurface.b gives for this surface and completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        DeferrableSurface.b(target as DeferrableSurface, completer)

    /**
     * Ignores the container and returns the same target on every call, so every request gets the
     * one object supplied at construction.
     */
    override fun create(container: ComponentContainer): Any? = target

    /**
     * Every listener the set dispatches to receives the same MediaMetadata instance held in
     * target.
     */
    override fun invoke(listener: Any?) =
        (listener as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)

    /**
     * The enum's string form becomes the error code and its description the message. The Dart side
     * of the event stream therefore receives an error event rather than a value.
     */
    override fun onError(errorCodes: ErrorCodes) =
        (target as EventChannel.EventSink).error(
            errorCodes.toString(), errorCodes.toDescription(), null
        )

    /**
     * Each branch does the argument casts before its try block. A message of the wrong shape
     * therefore throws out of onMessage with no reply. Once inside try, reply is called exactly
     * once, with either a result list or the plugin's wrapError list.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Only 14, 4, 12, 13, 15, 17, 16 and 5 have branches. Any other kind, including 3 and 11,
        // lands in the WebSettings branch below.
        when (kind) {
            // io.flutter.plugins.videoplayer.Messages.CreateMessage
            14 -> {
                val api = target as io.flutter.plugins.videoplayer.VideoPlayerPlugin
                var wrapped: List<Any?> = listOf()
                val args = message as ArrayList<Any?>
                val msgArg = args[0] as io.flutter.plugins.videoplayer.Messages.CreateMessage
                try {
                    // The value returned by create is sent back as the single element of the reply
                    // list.
                    wrapped = listOf<Any?>(api.create(msgArg))
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.videoplayer.Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // Registers a Size created on the Dart side under the given identifier.
            4 -> {
                val api = target as io.flutter.plugins.camerax.PigeonApiCameraSize
                var wrapped: List<Any?> = listOf()
                val args = message as List<Any?>
                val pigeonIdentifierArg = args[0] as Long
                // Dart integers arrive as Long, and toInt keeps only the low 32 bits. For example,
                // a width of 4294967297 becomes 1.
                val widthArg = args[1] as Long
                val heightArg = args[2] as Long
                try {
                    // Any exception thrown while registering the instance is caught and sent back
                    // as a wrapped error instead of escaping.
                    api.a.c.addDartCreatedInstance(
                        pigeonIdentifierArg,
                        Size(widthArg.toInt(), heightArg.toInt())
                    )
                    // Methods with no return value reply with a one-element list holding null,
                    // which the caller reads as success.
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiCamera.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // io.flutter.plugins.sharedpreferences.LegacySharedPreferencesPlugin.clear
            12 -> {
                val api = target as io.flutter.plugins.sharedpreferences.LegacySharedPreferencesPlugin
                var wrapped: List<Any?> = listOf()
                val args = message as ArrayList<Any?>
                val prefixArg = args[0] as String
                // Because of generic erasure, this cast checks only that the value is a List.
                // Non-string elements pass here and fail later, when they are read as strings.
                val allowListArg = args[1] as List<String>
                try {
                    wrapped = listOf<Any?>(api.clear(prefixArg, allowListArg))
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.sharedpreferences.Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi.setDouble
            13 -> {
                val api = target as io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
                var wrapped: List<Any?> = listOf()
                val args = message as List<Any?>
                val keyArg = args[0] as String
                // Needs a boxed Double. Any other numeric type throws ClassCastException before
                // the try, so no reply is sent.
                val valueArg = args[1] as Double
                val optionsArg = args[2] as io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
                try {
                    api.setDouble(keyArg, valueArg, optionsArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.sharedpreferences.Messages.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // Registers the CookieManager instance under the given identifier.
            15 -> {
                val api = target as io.flutter.plugins.webviewflutter.CookieManagerProxyApi
                var wrapped: List<Any?> = listOf()
                val args = message as List<Any?>
                val pigeonInstanceArg = args[0] as Long
                try {
                    // CookieManager.getInstance returns the process-wide instance, so every
                    // identifier registered here maps to the same object.
                    api.a.b.addDartCreatedInstance(pigeonInstanceArg, CookieManager.getInstance())
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // Registers a new WebChromeClientImpl under the given identifier.
            17 -> {
                val api = target as io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
                var wrapped: List<Any?> = listOf()
                val args = message as List<Any?>
                val pigeonInstanceIdentifierArg = args[0] as Long
                try {
                    // Each call builds a fresh WebChromeClientImpl bound to this api, so separate
                    // identifiers never share a client.
                    api.a.b.addDartCreatedInstance(pigeonInstanceIdentifierArg, WebChromeClientImpl(api))
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // HttpAuthHandler.useHttpAuthUsernamePassword
            16 -> {
                // The cast only checks the type; the value is not used. The handler that is
                // actually called comes from the message.
                target as io.flutter.plugins.webviewflutter.WebViewProxyApi
                var wrapped: List<Any?> = listOf()
                val args = message as List<Any?>
                val handler = args[0] as android.webkit.HttpAuthHandler
                try {
                    // The Boolean from the handler is sent back as the single element of the
                    // reply.
                    wrapped = listOf<Any?>(handler.useHttpAuthUsernamePassword())
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // Applies the Firebase Auth settings to the app's auth instance.
            5 -> {
                var wrapped: List<Any?> = listOf()
                val args = message as ArrayList<Any?>
                val appArg = args[0] as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
                val settingsArg = args[1] as GeneratedAndroidFirebaseAuth.PigeonFirebaseAuthSettings
                target as FlutterFirebaseAuthPlugin
                try {
                    val auth = FlutterFirebaseAuthPlugin.getAuthFromPigeon(appArg)
                    // settingsArg.a is copied without the null check that e gets below.
                    auth.g.c = settingsArg.a
                    val flag = settingsArg.e
                    if (flag != null) {
                        auth.g.d = flag
                    }
                    // Both strings are applied only when both are present.
                    val first = settingsArg.c
                    if (first != null) {
                        val second = settingsArg.d
                        if (second != null) {
                            auth.g.a = first
                            auth.g.b = second
                        }
                    }
                    wrapped = listOf<Any?>(null)
                } catch (exception: Exception) {
                    wrapped = GeneratedAndroidFirebaseAuth.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            // WebSettings.setUseWideViewPort
            else -> {
                target as io.flutter.plugins.webviewflutter.WebSettingsProxyApi
                var wrapped: List<Any?> = listOf()
                val args = message as List<Any?>
                val settingsArg = args[0] as WebSettings
                val enabledArg = args[1] as Boolean
                try {
                    // The Kotlin property assignment calls setUseWideViewPort on the settings
                    // object that came in the message.
                    settingsArg.useWideViewPort = enabledArg
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Kind 3 completes a callback, and every other kind reports to result. An instance built with
     * the primary constructor therefore reaches the result branch with result still null.
     */
    override fun reply(message: Any?) {
        when (kind) {
            // Reply to dev.flutter.pigeon.camera_android_camerax.Analyzer.analyze
            3 -> {
                val callback = target as app.camera.handlers.CompatReplyFunction
                // For example, a reply of ["code", "msg", null] becomes a failure carrying a
                // CameraXError. An empty list or a one-element list becomes success. Null or any
                // non-list becomes a connection error naming the analyze channel.
                if (message is List<*> && message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val errorDetails = message[2] as String?
                    callback.invoke(Result.failure<Unit>(CameraXError(code, errorMessage, errorDetails)))
                } else if (message is List<*>) {
                    callback.invoke(Result.success(Unit))
                } else {
                    callback.invoke(Result.failure<Unit>(PigeonApiCamera.`_access$createConnectionError`("dev.flutter.pigeon.camera_android_camerax.Analyzer.analyze")))
                }
            }

            else -> { // Google Maps reply; result is told how it went.
                // Same layout as above. A list of two or more elements must have a third element,
                // or message[2] throws before the error is built.
                if (message is List<*>) {
                    if (message.size > 1) {
                        // The third element is passed through without a cast, so any details
                        // object reaches FlutterError unchanged.
                        result!!.error(io.flutter.plugins.googlemaps.Messages.FlutterError(
                            message[0] as String?,
                            message[1] as String?,
                            message[2]
                        ))
                    } else {
                        // With result unset, the !! throws NullPointerException and nothing is
                        // reported.
                        result!!.success()
                    }
                } else {
                    // Here target holds the channel name stored by the secondary constructor,
                    // which labels the connection error.
                    result!!.error(io.flutter.plugins.googlemaps.Messages.createConnectionError(target as String?))
                }
            }
        }
    }
}
