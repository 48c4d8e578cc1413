/*
 * Routes many unrelated plugin and library callbacks through one class: kind picks which branch of
 * onMessage runs, and target is cast to the type that branch expects. The other interface methods
 * ignore kind and cast target to their own fixed type. Message-channel branches decode a list of
 * arguments and call the target API. They reply with a list holding either the result or the
 * wrapped error. The secondary constructor sets kind 5 and stores a VoidResult that reply later
 * completes, so reply must only run on instances built that way.
 */
package app.callbacks3

import app.video.TaskRunner2
import com.baseflow.geolocator.errors.ErrorCallback
import android.os.Handler
import android.util.Log
import android.webkit.WebSettings
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.FileTypes
import com.arthenica.ffmpegkit.flutter.FFmpegKitFlutterPlugin
import com.baseflow.geolocator.errors.ErrorCodes
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.internal.zzaj
import com.google.firebase.auth.internal.zzbj
import com.google.firebase.internal.api.FirebaseNoSignedInUserException
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.PigeonApiPreview
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.auth.PigeonParser
import io.flutter.plugins.pathprovider.Messages
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.flutter.plugins.webviewflutter.WebSettingsProxyApi
import java.util.HashMap

/**
 * Callback object whose behaviour is selected by [kind]; each kind expects a different [target].
 */
class CallbackHandler(val target: Any?, val kind: Int) :
    OnFailureListener,
    BasicMessageChannel.MessageHandler<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    BasicMessageChannel.Reply<Any?>,
    Transformer<Any, Any>,
    SynchronizationGuard.CriticalSection<Any?>,
    com.arthenica.ffmpegkit.LogCallback {

    // Told how the kind 5 reply went.
    private var result: io.flutter.plugins.googlemaps.Messages.VoidResult? = null

    // kind 5 with the given string as target
    constructor(result: io.flutter.plugins.googlemaps.Messages.VoidResult, value: String?) : this(value, 5) {
        // The primary constructor leaves result null, and reply dereferences it with !!, so only
        // instances built through this constructor may receive replies.
        this.result = result
    }

    // 1. OnFailureListener (Geolocator)
    override fun onFailure(error: Exception) {
        // Every failure becomes the single errorWhileAcquiringPosition code, and the exception's
        // details are not forwarded to the callback.
        Log.e("Geolocator", "Error trying to get last the last known GPS location")
        (target as ErrorCallback).onError(ErrorCodes.errorWhileAcquiringPosition)
    }

    // 2. BasicMessageChannel.MessageHandler (Multiple sources)
    override fun onMessage(message: Any?, reply: io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>) {
        // The casts of target and of the arguments sit outside each try block, so a mismatched
        // kind and target pair throws ClassCastException here instead of being wrapped into the
        // reply.
        when (kind) {
            6 -> { // PathProvider
                val api = target as PathProviderPlugin
                val wrapped = ArrayList<Any?>()
                try {
                    // On success the reply is a one-element list holding the cache directory path
                    // read through api.a; on failure the list holds wrapError's elements instead.
                    wrapped.add(0, api.a.getCacheDir().path)
                } catch (e: Throwable) {
                    wrapped.addAll(Messages.wrapError(e))
                }
                reply.reply(wrapped)
            }
            1 -> { // Preview
                val api = target as PigeonApiPreview
                val args = message as List<*>
                // The first argument is the identifier under which the Dart-created instance is
                // registered with the highest-available resolution strategy; a null element marks
                // success.
                val identifier = args[0] as Long
                val wrapped = ArrayList<Any?>()
                try {
                    api.a.c.addDartCreatedInstance(identifier, ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
                    wrapped.add(null)
                } catch (exception: Throwable) {
                    wrapped.addAll(PigeonApiCamera.wrapError(exception))
                }
                reply.reply(wrapped)
            }
            7 -> { // SharedPreferences
                val api = target as SharedPreferencesAsyncApi
                val args = message as List<*>
                val key = args[0] as String
                val options = args[1] as SharedPreferencesPigeonOptions
                val wrapped = ArrayList<Any?>()
                try {
                    // The reply carries the boolean stored under key for the given options.
                    wrapped.add(api.getBool(key, options))
                } catch (exception: Throwable) {
                    wrapped.addAll(FileTypes.`_access$wrapError`(exception))
                }
                reply.reply(wrapped)
            }
            8 -> { // VideoPlayer
                // VideoPlayerPlugin.a receives the raw message and reply, so it does all decoding
                // and replying for this kind.
                VideoPlayerPlugin.a(target as VideoPlayerPlugin, message, reply)
            }
            9 -> { // WebChromeClient
                val api = target as WebChromeClientProxyApi
                val args = message as List<*>
                val webChromeClient = args[0] as WebChromeClientProxyApi.WebChromeClientImpl
                val enabled = args[1] as Boolean
                val wrapped = ArrayList<Any?>()
                try {
                    // Sets field g of the client from the second argument, and the reply carries
                    // null on success.
                    webChromeClient.g = enabled
                    wrapped.add(null)
                } catch (exception: Throwable) {
                    wrapped.addAll(PigeonApiView.wrapError(exception))
                }
                reply.reply(wrapped)
            }
            2 -> { // Firebase multi-factor
                val api = target as FlutterFirebaseMultiFactor
                val args = message as ArrayList<*>
                val wrapped = ArrayList<Any?>()
                val firebaseApp = args[0] as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp
                val mfUser: zzaj
                try {
                    // Without a signed-in user the reply is the wrapped error alone, not a list
                    // around it, and the method returns before any factors are built.
                    mfUser = FlutterFirebaseMultiFactor.getAppMultiFactor(firebaseApp)
                } catch (exception: FirebaseNoSignedInUserException) {
                    reply.reply(GeneratedAndroidFirebaseAuth.wrapError(exception))
                    return
                }
                // Factors come from two collections, a and then b, appended in that order; when p
                // is null the reply carries the conversion of an empty list.
                val enrolled: zzbj? = mfUser.a.p
                val factors = ArrayList<MultiFactorInfo>()
                if (enrolled != null) {
                    for (info in enrolled.a) {
                        factors.add(info)
                    }
                    for (info in enrolled.b) {
                        factors.add(info)
                    }
                }
                val info = PigeonParser.multiFactorInfoToPigeon(factors)
                wrapped.add(0, info)
                reply.reply(wrapped)
            }
            else -> { // WebSettings
                // This branch is the fallback for every kind not matched above, including 5 and
                // any unknown value.
                val api = target as WebSettingsProxyApi
                val args = message as List<*>
                val settings = args[0] as WebSettings
                val enabled = args[1] as Boolean
                val wrapped = ArrayList<Any?>()
                try {
                    settings.setGeolocationEnabled(enabled)
                    wrapped.add(null)
                } catch (exception: Throwable) {
                    wrapped.addAll(PigeonApiView.wrapError(exception))
                }
                reply.reply(wrapped)
            }
        }
    }

    // 3. BasicMessageChannel.Reply
    override fun reply(reply: Any?) {
        // A list with more than one element is read as code, message and details, and fails result;
        // a shorter list is success. Any non-list reply fails it with a connection error from target.
        reply.let {
            if (it is List<*>) {
                if (it.size > 1) {
                    // For example, ["code", "msg", details] becomes FlutterError("code", "msg",
                    // details); the first two elements must be strings or null.
                    result!!.error(io.flutter.plugins.googlemaps.Messages.FlutterError(it[0] as String?, it[1] as String?, it[2]))
                } else {
                    result!!.success()
                }
            } else {
                // The string given as target to the secondary constructor is passed to
                // createConnectionError.
                result!!.error(io.flutter.plugins.googlemaps.Messages.createConnectionError(target as String?))
            }
        }
    }

    // 4. CallbackToFutureAdapter.Resolver
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // EncoderImpl.q handles completion, with target as the AtomicReference, and its return
        // value becomes the adapter's debug tag.
        return EncoderImpl.q(target as java.util.concurrent.atomic.AtomicReference<*>, completer)
    }

    // 5. Transformer (session event encoding)
    override fun apply(session: Any): Any {
        val firebaseSession = session as SessionEvent
        val logger = target as EventGDTLogger
        
        // The event is encoded to a JSON string, and the method returns that string's UTF-8 bytes.
        val jsonString = SessionEvents.SESSION_EVENT_ENCODER.encode(firebaseSession)
        android.util.Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        
        return jsonString.toByteArray(Charsets.UTF_8)
    }

    // 6. SynchronizationGuard.CriticalSection (schedules every active transport context)
    override fun execute(): Any? {
        val workInitializer = target as WorkInitializer
        // The transport contexts are read inside a transaction of b, and each is then scheduled
        // through c with 1 and false; null is returned because the critical section yields no
        // result.
        val transportContexts = workInitializer.b
            .inTransaction(com.google.android.datatransport.runtime.scheduling.persistence.a_2())
        for (transportContext in transportContexts) {
            workInitializer.c.schedule(transportContext, 1, false)
        }
        return null
    }

    // 7. FFmpegKit log callback: forwards the log to the event sink on the handler's thread
    override fun apply(log: com.arthenica.ffmpegkit.Log) {
        val plugin = target as FFmpegKitFlutterPlugin
        // Logs are dropped while the flag in a is false. Otherwise the event is posted to the
        // handler, so the sink is called on that handler's thread instead of the calling thread.
        if (plugin.a.get()) {
            val event = HashMap<String, Any?>()
            // The event map has one key naming the callback type, and its value is the log
            // converted by toMap.
            event["FFmpegKitLogCallbackEvent"] = FFmpegKitFlutterPlugin.toMap(log)
            val sink: EventChannel.EventSink? = plugin.n
            (plugin.o.a as Handler).post(TaskRunner2(3, sink, event))
        }
    }
}
