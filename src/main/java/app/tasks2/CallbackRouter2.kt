/*
 * Routes many unrelated callbacks through one object: each interface method casts `target` to the
 * type it needs, and for `onComplete(Task)`, `onMessage` and `reply` the constructor's `kind`
 * picks the branch. Message handlers unpack a list of arguments and call into the target or an
 * argument. They answer with a one-element list (the value, or null) or with a wrapped error list.
 * `reply` reads such lists the other way round: more than one element is an error, otherwise
 * success, and a non-list is a connection error. The only mutable state is `result`, set once by
 * the secondary constructor; a target of the wrong type throws ClassCastException at the first
 * cast.
 */
package app.tasks2

import android.app.Activity
import android.os.Bundle
import android.util.Pair
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.view.View
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPoint
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.media3.common.FileTypes
import androidx.media3.transformer.DefaultMuxer
import com.baseflow.geolocator.errors.ErrorCodes
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.NativeProtocol
import com.facebook.internal.WebDialog
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzcd
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.uxcam.internals.aa
import com.uxcam.internals.ah
import com.uxcam.internals.gq
import com.uxcam.screenaction.utils.Util
import dev.flutter.pigeon.Pigeon
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.PigeonApiCameraSize
import io.flutter.plugins.camerax.PigeonApiFocusMeteringActionBuilder
import io.flutter.plugins.firebase.auth.FlutterFirebaseTotpMultiFactor
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlemaps.Messages.FlutterError
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi.WebChromeClientImpl
import io.flutter.plugins.webviewflutter.WebViewPoint
import io.scer.pdfx.Messages
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.apache.tika.sax.SafeContentHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Shared callback object; kind selects which of the callbacks below an instance serves.
class CallbackRouter2(
    val target: Any?,
    val kind: Int,
) : aa.ac,
    BasicMessageChannel.MessageHandler<Any?>,
    OnCompleteListener<Any?>,
    BasicMessageChannel.Reply<Any?>,
    WebDialog.OnCompleteListener,
    ComponentFactory<Any?>,
    SafeContentHandler.Output,
    DoubleFunction,
    GoogleMap.OnInfoWindowClickListener,
    ListenerSet.Event<Any?> {

    // Told how the kind 8 reply went.
    private var result: io.flutter.plugins.googlemaps.Messages.VoidResult? = null

    /**
     * Fixes `kind` at 8 and keeps the string as `target`; `reply` later passes that string to
     * `createConnectionError` when an answer is not a list.
     */
    constructor(result: io.flutter.plugins.googlemaps.Messages.VoidResult, target: String?) : this(target, 8) {
        this.result = result
    }

    /**
     * Needs a FacebookDialogFragment as target; if the fragment has no activity, the method
     * returns without setting a result or finishing anything.
     */
    override fun onComplete(resultBundle: Bundle?, error: FacebookException?) {
        val dialogFragment = target as FacebookDialogFragment
        val activity = dialogFragment.activity ?: return
        val intent = activity.intent
        if (error == null) {
            // The error goes into the result intent so the calling activity can read it.
            activity.setResult(Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(intent, resultBundle, null))
        } else {
            // A failed dialog answers RESULT_CANCELED, with the error built into the intent
            // together with the bundle.
            activity.setResult(Activity.RESULT_CANCELED, NativeProtocol.createProtocolResultIntent(intent, resultBundle, error))
        }
        // Finishing only after `setResult` lets the launching activity receive the code chosen
        // above.
        activity.finish()
    }

    /**
     * Clamps `x` between `e` and `f` of the Rgb target before applying `m`. With `e` = 0.0 and `f`
     * = 1.0, an input of 1.3 becomes 1.0 and -0.2 becomes 0.0. `coerceIn` throws if the lower
     * bound exceeds the upper.
     */
    override fun invoke(x: Double): Double {
        val rgb: Rgb = target as Rgb
        val transform = rgb.m
        val min: Double = rgb.e
        val max: Double = rgb.f
        val coerced: Double = x.coerceIn(min, max)
        return transform.invoke(coerced)
    }

    /**
     * The ListenerSet calls this once per registered listener, so each one receives the same cue
     * group held as `target`.
     */
    override fun invoke(listener: Any?) {
        val playerListener: Player.Listener = listener as Player.Listener
        val cueGroup: CueGroup = target as CueGroup
        playerListener.onCues(cueGroup)
    }

    /**
     * Kind 2 turns a location-settings task into a MethodChannel answer; every other kind forwards
     * the task outcome to a Firebase core Result.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            2 -> {
                val resultHolder: DefaultMuxer.Factory = target as DefaultMuxer.Factory
                val locationServicesDisabled: ErrorCodes = ErrorCodes.locationServicesDisabled
                val success: Boolean = task.isSuccessful
                // A failed task is answered with the locationServicesDisabled code (`toString`)
                // and message (`toDescription`), with no details.
                if (!success) {
                    (resultHolder.a as MethodChannel.Result).error(locationServicesDisabled.toString(), locationServicesDisabled.toDescription(), null)
                    return
                }
                // A successful task whose result is null gets the same error as a failed one.
                val locationSettingsResponse: LocationSettingsResponse? = task.result as LocationSettingsResponse?
                if (locationSettingsResponse == null) {
                    (resultHolder.a as MethodChannel.Result).error(locationServicesDisabled.toString(), locationServicesDisabled.toDescription(), null)
                } else {
                    val locationSettingsStates: LocationSettingsStates? = locationSettingsResponse.a.b
                    // Missing states count as false, so a null `b` gives false for both flags
                    // instead of throwing.
                    val coarse: Boolean = locationSettingsStates != null && locationSettingsStates.a
                    val fine: Boolean = locationSettingsStates != null && locationSettingsStates.b
                    // Either flag is enough: false and true gives true; only both false answers
                    // false.
                    val serviceEnabled: Boolean = coarse || fine
                    (resultHolder.a as MethodChannel.Result).success(java.lang.Boolean.valueOf(serviceEnabled))
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = target as GeneratedAndroidFirebaseCore.Result<Any?>
                // The task result is passed on unchanged, null included; a failure forwards the
                // task's exception.
                if (task.isSuccessful) {
                    result.success(task.result)
                } else {
                    result.error(task.exception)
                }
            }
        }
    }

    /**
     * Takes a pair whose first is a JSONArray and second a String, plus a duration in
     * milliseconds; a null pair does nothing.
     */
    override fun a(stacktrace: Pair<*, *>?, duration: Long) {
        val globalConfig = target as gq
        val sessionManager = globalConfig.h
        if (stacktrace != null) {
            try {
                // Milliseconds to seconds: 2500 ms gives 2.5.
                val durationInSeconds: Float = duration.toFloat() / 1000.0f
                // Formatting with three decimals in Locale.ENGLISH gives a dot separator that
                // `toFloat` can parse. For example, 12.34567 becomes "12.346" and then 12.346. A
                // locale using a comma would make `toFloat` throw NumberFormatException.
                val timeToStartCapture: Float = String.format(
                    Locale.ENGLISH,
                    "%.3f",
                    java.lang.Float.valueOf(
                        Util.getCurrentUxcamTime(gq.n)
                    )
                ).toFloat()
                val stackTrace = stacktrace.first as JSONArray
                // An empty array makes `getJSONObject(0)` throw JSONException; the outer catch
                // prints it, and nothing is logged or stored.
                val topFrame: JSONObject = stackTrace.getJSONObject(0)
                val topOfStack: String = stacktrace.second as String
                // When the top frame's text contains that package name, only `ah.a` is called with
                // the string duration and frame. The method then returns, so no count, event or
                // stored entry follows.
                if (topFrame.toString().contains("com.uxcam.internals")) {
                    val properties: HashMap<String, String> = HashMap()
                    properties.put("duration", durationInSeconds.toString())
                    properties.put("stacktrace", topFrame.toString())
                    ah.a("ANR", properties)
                    return
                }
                val anrNumber: Int = sessionManager.d.length()
                val metadataMap: HashMap<String, Any> = HashMap()
                metadataMap.put("duration", durationInSeconds)
                metadataMap.put("screen", sessionManager.f())
                metadataMap.put("topOfStack", topOfStack)
                metadataMap.put("timeStamp", java.lang.Long.valueOf(System.currentTimeMillis()))
                metadataMap.put("anrNumber", java.lang.Integer.valueOf(anrNumber))
                globalConfig.l.a("ANR", timeToStartCapture, metadataMap)
                // The event has already been logged; a failure building the stored record only
                // loses the session entry.
                try {
                    val json: JSONObject = JSONObject()
                    json.put("duration", durationInSeconds.toDouble())
                    json.put("stacktrace", topFrame)
                    json.put("screen", sessionManager.f())
                    json.put("topOfStack", topOfStack)
                    json.put("timeStamp", System.currentTimeMillis())
                    json.put("anrNumber", anrNumber)
                    // Appending last means a JSONException while building `json` leaves the array
                    // and the next `anrNumber` unchanged.
                    sessionManager.d.put(json)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the component by passing the Qualified target and the container to
     * `DefaultHeartBeatController.a`.
     */
    override fun create(container: ComponentContainer): Any? {
        return DefaultHeartBeatController.a(target as Qualified<Any?>, container)
    }

    override fun onInfoWindowClick(marker: Marker) {
        target as DefaultClusterRenderer<*>
    }

    /**
     * Each branch decodes `value`, does one action and calls `reply` once, whether it succeeds or
     * fails.
     */
    override fun onMessage(value: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            // Kind 1 answers with a map: "result" mapped to null on success, or "error" holding
            // the wrapped throwable.
            1 -> {
                val api: Messages = target as Messages
                val wrapped: MutableMap<String, Any?> = HashMap()
                try {
                    // Only the first list element is read. A null there becomes a
                    // NullPointerException, which the RuntimeException catch turns into an "error"
                    // reply.
                    val messageArg: Pigeon.IdMessage? = (value as ArrayList<*>).get(0) as Pigeon.IdMessage?
                    if (messageArg == null) {
                        throw java.lang.NullPointerException("messageArg unexpectedly null.")
                    }
                    api.closePage(messageArg)
                    wrapped.put("result", null)
                } catch (e: Error) {
                    wrapped.put("error", com.uxcam.aa.aa.`_access$000_2`(e))
                } catch (e: RuntimeException) {
                    wrapped.put("error", com.uxcam.aa.aa.`_access$000_2`(e))
                }
                reply.reply(wrapped)
            }
            // Kind 3 registers the 16:9 fallback-auto aspect-ratio strategy under the identifier
            // sent from Dart.
            3 -> {
                val api = target as PigeonApiCameraSize
                val identifier = (value as List<*>).get(0) as Long
                val wrapped: List<Any?> = try {
                    api.a.c.addDartCreatedInstance(identifier, AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiCamera.wrapError(e)
                }
                reply.reply(wrapped)
            }
            // Kind 4 registers a new FocusMeteringAction builder made from the given metering
            // point under the given identifier.
            4 -> {
                val api = target as PigeonApiFocusMeteringActionBuilder
                val args = value as List<*>
                val identifier = args.get(0) as Long
                val point = args.get(1) as MeteringPoint
                val wrapped: List<Any?> = try {
                    api.a.c.addDartCreatedInstance(identifier, FocusMeteringAction.Builder(point))
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiCamera.wrapError(e)
                }
                reply.reply(wrapped)
            }
            // Kind 5 reads three arguments: secret id, account name and issuer; the last two may
            // be null.
            5 -> {
                val wrapped: ArrayList<Any?> = ArrayList()
                val args = value as ArrayList<*>
                val secretId = args.get(0) as String?
                val accountName = args.get(1) as String?
                val issuer = args.get(2) as String?
                try {
                    val secret = FlutterFirebaseTotpMultiFactor.a.get(secretId) as zzcd
                    // Both values must be present to be used; if either is null, both are replaced
                    // by the fallback below.
                    if (accountName != null && issuer != null) {
                        wrapped.add(0, secret.generateQrCodeUrl(accountName, issuer))
                        reply.reply(wrapped)
                    } else {
                        // Without an account name and issuer, fall back to the signed-in user's email and the app name.
                        val auth = secret.g
                        val user = auth.f
                        // Throws when no user is signed in; the error is the reply.
                        Preconditions.checkNotNull(
                            user,
                            "Current user cannot be null, since user is required to be logged in to enroll for TOTP MFA."
                        )
                        val email = (user as zzaf).b.f
                        // Throws on a null or empty email, again answered with the error.
                        Preconditions.checkNotEmpty(
                            email,
                            "Email cannot be empty, since verified email is required to use MFA."
                        )
                        // The Firebase app's name stands in for the issuer.
                        wrapped.add(0, secret.generateQrCodeUrl(email, auth.a.name))
                        reply.reply(wrapped)
                    }
                } catch (e: Throwable) {
                    // An unknown secret id, or no user or email to fall back on.
                    reply.reply(GeneratedAndroidFirebaseAuth.wrapError(e))
                }
            }
            // Kind 9 answers with the app files directory path, or with the data directory plus
            // "files" when `filesDir` is null (for example "/data/x" gives "/data/x/files").
            9 -> {
                val plugin = target as PathProviderPlugin
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    val context = plugin.a
                    val filesDir = context.filesDir
                    wrapped.add(0, (filesDir ?: File(context.dataDir.path, "files")).path)
                } catch (e: Throwable) {
                    wrapped = io.flutter.plugins.pathprovider.Messages.wrapError(e)
                }
                reply.reply(wrapped)
            }
            // Kind 10 expects key, string list and options, in that order; a wrong type in any
            // slot throws before the try and sends no reply.
            10 -> {
                val api = target as SharedPreferencesAsyncApi
                val args = value as List<*>
                val key = args.get(0) as String
                @Suppress("UNCHECKED_CAST")
                val stringList = args.get(1) as List<String>
                val options = args.get(2) as SharedPreferencesPigeonOptions
                val wrapped: List<Any?> = try {
                    api.setDeprecatedStringList(key, stringList, options)
                    listOf(null)
                } catch (e: Throwable) {
                    FileTypes.`_access$wrapError`(e)
                }
                reply.reply(wrapped)
            }
            // Kind 11 hands both the message and the reply to `VideoPlayerPlugin.e`, which must
            // answer.
            11 -> VideoPlayerPlugin.e(target as VideoPlayerPlugin, value, reply)
            // Kind 13 uses no target; the cookie manager and web view both come from the
            // arguments.
            13 -> {
                val args = value as List<*>
                val manager = args.get(0) as CookieManager
                val webView = args.get(1) as WebView
                val accept = args.get(2) as Boolean
                val wrapped: List<Any?> = try {
                    manager.setAcceptThirdPartyCookies(webView, accept)
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            // Kind 14 answers with the view's current scroll offsets, widened from Int to Long.
            14 -> {
                val view = (value as List<*>).get(0) as View
                val wrapped: List<Any?> = try {
                    listOf(WebViewPoint(view.scrollX.toLong(), view.scrollY.toLong()))
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            // Kind 15 stores the flag in field `e` of the client instance passed as the first
            // argument.
            15 -> {
                val args = value as List<*>
                val client = args.get(0) as WebChromeClientImpl
                val enabled = args.get(1) as Boolean
                val wrapped: List<Any?> = try {
                    client.e = enabled
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
            else -> {
                val args = value as List<*>
                val settings = args.get(0) as WebSettings
                val allow = args.get(1) as Boolean
                val wrapped: List<Any?> = try {
                    settings.allowFileAccess = allow
                    listOf(null)
                } catch (e: Throwable) {
                    PigeonApiView.wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * Reads a Dart-side answer: a list longer than one element is code, message and details; a
     * shorter list is success; anything else is a connection error.
     */
    override fun reply(reply: Any?) {
        when (kind) {
            8 -> {
                if (reply is List<*>) {
                    // An error list is expected to hold three elements, because index 2 is read as
                    // the details.
                    if (reply.size > 1) {
                        result!!.error(FlutterError(
                            reply.get(0) as String?,
                            reply.get(1) as String?,
                            reply.get(2),
                        ))
                    } else {
                        // `result` is set only by the secondary constructor, so kind 8 instances
                        // must be built through it for the `!!` here to hold.
                        result!!.success()
                    }
                } else {
                    // Any non-list answer, null included, becomes a connection error naming the
                    // channel string kept in `target`.
                    result!!.error(io.flutter.plugins.googlemaps.Messages.createConnectionError(target as String?))
                }
            }
            else -> {
                // For other kinds, `target` is a Kotlin callback that receives a Result<Unit>.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Result<Unit>) -> Unit
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply.get(0) as String
                        val message = reply.get(1) as String
                        // Only the details may be null; a null code or message fails the non-null
                        // String cast.
                        val details = reply.get(2) as String?
                        callback(Result.failure(AndroidWebKitError(code, message, details)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // The connection error always names the WebViewClient.onReceivedError channel,
                    // whatever the target.
                    callback(
                        Result.failure(
                            PigeonApiView.createConnectionError(
                                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedError"
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Forwards the character range unchanged to `SafeContentHandler.a` with the target handler.
     */
    override fun write(chars: CharArray, startOffset: Int, length: Int) {
        SafeContentHandler.a(target as SafeContentHandler, chars, startOffset, length)
    }

}
