/*
 * Implements several callback interfaces so one instance can act as a failure listener, a position
 * listener, a message handler, a message reply, a future resolver or a deferred handler. The
 * integer kind picks which branch runs inside attachCompleter, onMessage and reply, and target is
 * cast to whatever that branch expects. Incoming messages take the form of a positional argument
 * list. Each handler performs one action and answers through the supplied reply with either a
 * one-element list or a wrapped error list. Reply callbacks work in the opposite direction: they
 * turn a list answer into success, a typed error or a connection error.
 */
package app.bridge3

import android.location.Location
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.video.internal.encoder.EncodedDataImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.credentials.playservices.HiddenActivity
import androidx.media3.common.FileTypes
import app.camera.handlers.CompatReplyFunction
import com.baseflow.geolocator.location.PositionChangedCallback
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaee
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.uxcam.aa
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.googlemaps.Messages.FlutterError
import io.flutter.plugins.sharedpreferences.LegacySharedPreferencesPlugin
import io.flutter.plugins.sharedpreferences.Messages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.PigeonApiView
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared listener whose behaviour for each callback is selected by [kind];
 * [target] holds the object the selected behaviour works on.
 */
class CallbackMultiAdapter : OnFailureListener, PositionChangedCallback, BasicMessageChannel.Reply<Any?>,
        BasicMessageChannel.MessageHandler<Any?>, CallbackToFutureAdapter.Resolver<Any?>,
        Deferred.DeferredHandler<CrashlyticsNativeComponentDeferredProxy> {
    /**
     * Every branch casts target to its own expected type without checking, so pairing a kind with
     * the wrong target throws a ClassCastException when the callback fires.
     */
    val kind: Int
    val target: Any?
    // Told how the kind 6 reply went.
    private var result: io.flutter.plugins.googlemaps.Messages.VoidResult? = null

    /**
     * Sets kind to 6, and this is the only constructor that fills result. Here target is the
     * channel name reported in a connection error.
     */
    constructor(result: io.flutter.plugins.googlemaps.Messages.VoidResult, target: String) {
        this.kind = 6
        this.target = target
        this.result = result
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Kind 4 passes the completer and the target, taken as a surface, to DeferrableSurface.a.
        // Every other kind expects target to be an AtomicReference holding a completer and passes
        // both to EncodedDataImpl.a. The returned value serves as the future's debug tag.
        return when (kind) {
            4 -> DeferrableSurface.a(target as DeferrableSurface, completer)
            else -> EncodedDataImpl.a(target as AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>, completer)
        }
    }

    /**
     * Ignores kind, so target must be the deferred proxy. The component fetched from the provider
     * is stored in its b field once the dependency becomes available.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponentDeferredProxy>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.a.d("Crashlytics native component now available.", null)
        val component = provider.get()
        proxy.b.set(component)
    }

    /**
     * Ignores kind and passes the HiddenActivity target together with the exception to
     * HiddenActivity.b.
     */
    override fun onFailure(e: Exception) {
        HiddenActivity.b(target as HiddenActivity, e)
    }

    /**
     * Argument casts happen before each try, so a malformed list throws to the caller rather than
     * producing an error reply. On success, the reply holds the result at index 0, or null for
     * setters.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            3 -> {
                val plugin = target as FlutterFirebaseAuthPlugin
                val wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val app = args[0] as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
                val languageCode = args[1] as String?
                try {
                    val auth = FlutterFirebaseAuthPlugin.getAuthFromPigeon(app)
                    // A null language code stores the value of zzaee.zza() in auth.i. A non-null
                    // code must not be empty, because checkNotEmpty throws and the catch turns
                    // that into an error reply. Both writes hold the lock on auth.h.
                    if (languageCode == null) {
                        synchronized(auth.h) {
                            auth.i = zzaee.zza()
                        }
                    } else {
                        Preconditions.checkNotEmpty(languageCode)
                        synchronized(auth.h) {
                            auth.i = languageCode
                        }
                    }
                    // The reply carries auth.languageCode read after the write, rather than the
                    // argument itself.
                    wrapped.add(0, auth.languageCode)
                    reply.reply(wrapped)
                } catch (e: Exception) {
                    reply.reply(GeneratedAndroidFirebaseAuth.wrapError(e))
                }
            }
            8 -> {
                val plugin = target as LegacySharedPreferencesPlugin
                var wrapped = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val key = args[0] as String?
                val value = args[1] as String?
                try {
                    // The reply holds the Boolean returned by commit(), which writes
                    // synchronously. For example, the arguments ["k", "v"] produce the answer
                    // [true] when the write succeeds.
                    wrapped.add(0, plugin.a.edit().putString(key, value).commit())
                } catch (e: Throwable) {
                    wrapped = Messages.wrapError(e)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val api = target as SharedPreferencesAsyncApi
                val args = message as List<*>
                val key = args[0] as String
                // The second argument must arrive as a Long; an Integer fails this cast before the
                // try.
                val longValue = args[1] as Long
                val options = args[2] as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    api.setInt(key, longValue, options)
                    listOf(null)
                } catch (e: Throwable) {
                    FileTypes.`_access$wrapError`(e)
                }
                reply.reply(wrapped)
            }
            10 -> {
                val plugin = target as VideoPlayerPlugin
                var wrapped = ArrayList<Any?>()
                // The flag may be null, and it is stored in plugin.c.a as given.
                val flag = (message as ArrayList<*>)[0] as Boolean?
                try {
                    plugin.c.a = flag
                    wrapped.add(0, null)
                } catch (e: Throwable) {
                    wrapped = io.flutter.plugins.videoplayer.Messages.wrapError(e)
                }
                reply.reply(wrapped)
            }
            11 -> {
                val args = message as List<*>
                // Target is not used here; the WebSettings instance arrives as the first argument.
                val settings = args[0] as WebSettings
                val enabled = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    settings.setLoadWithOverviewMode(enabled)
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            else -> {
                // Reached by any kind not listed above, including 6, and reloads the WebView
                // passed as the first argument.
                val webView = (message as List<*>)[0] as WebView
                val wrapped: List<Any?> = try {
                    webView.reload()
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }

    override fun onPositionChanged(location: Location) {
        // Converts the location with aa.aa.toHashMap and streams the map to the event sink held in
        // target. Kind is not consulted.
        val map = aa.aa.toHashMap(location)
        (target as EventChannel.EventSink).success(map)
    }

    override fun reply(message: Any?) {
        // A list of more than one element is an error laid out as [code, message, details]. A list
        // of zero or one elements means success. Anything else, such as null, means the channel
        // could not be reached. For example, ["E1", "bad", null] fails with a CameraXError whose
        // code is E1.
        when (kind) {
            2 -> {
                val callback = target as CompatReplyFunction
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String
                        val errorMessage = message[1] as String
                        val details = message[2] as String?
                        callback.invoke(Result.failure<Unit>(CameraXError(code, errorMessage, details)))
                    } else {
                        callback.invoke(Result.success(Unit))
                    }
                } else {
                    // This connection error names a fixed channel rather than using target.
                    callback.invoke(Result.failure<Unit>(PigeonApiCamera.`_access$createConnectionError`("dev.flutter.pigeon.camera_android_camerax.VideoRecordEventListener.onEvent")))
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val code = message[0] as String?
                        val errorMessage = message[1] as String?
                        val details = message[2]
                        // Follows the same shape as kind 2, but details may be of any type and the
                        // outcome goes to result instead of a function.
                        result!!.error(FlutterError(code, errorMessage, details))
                    } else {
                        result!!.success()
                    }
                } else {
                    // Target here is the channel name passed to the kind 6 constructor.
                    result!!.error(io.flutter.plugins.googlemaps.Messages.createConnectionError(target as String))
                }
            }
        }
    }
}
