/*
 * Routes callbacks from many unrelated library interfaces through one class, with the integer type
 * chosen at construction deciding what each callback does with delegate. Each overridden method
 * casts delegate to the single type that path needs, so a handler built with the wrong delegate
 * fails with a ClassCastException when it is first called. onMessage is the main path: it decodes
 * a positional argument list, calls one plugin or platform object, and answers through the given
 * reply. The reply override instead reports an incoming reply to the stored result, so only
 * handlers built by the three-argument constructor can take that path.
 */
package app.bridge3

import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.credentials.playservices.HiddenActivity
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.TotpMultiFactorAssertion
import com.google.firebase.auth.internal.zzcd
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.aa
import dev.flutter.pigeon.Pigeon.UnregisterTextureMessage
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXLibraryPigeonInstanceManager
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.camerax.PigeonApiCameraSize
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor
import io.flutter.plugins.firebase.auth.FlutterFirebaseTotpMultiFactor
import io.flutter.plugins.googlemaps.Messages.FlutterError
import io.flutter.plugins.imagepicker.ImagePickerPlugin
import io.flutter.plugins.sharedpreferences.LegacySharedPreferencesPlugin
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.flutter.plugins.webviewflutter.CookieManagerProxyApi
import io.flutter.plugins.webviewflutter.PigeonApiView
import io.flutter.plugins.webviewflutter.ViewProxyApi
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi.WebChromeClientImpl
import io.flutter.plugins.webviewflutter.WebSettingsProxyApi
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import io.scer.pdfx.Messages
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebSettings
import java.util.UUID
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream

/** Shared callback; [type] selects the behaviour, which works on [delegate]. */
class PigeonMessageHandler(@JvmField val delegate: Any?, @JvmField val type: Int) : OnFailureListener,
    BasicMessageChannel.MessageHandler<Any?>, ListenerSet.Event<Any?>,
    OnSuccessListener<Any?>, BasicMessageChannel.Reply<Any?>, SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    IOFunction<ThresholdingOutputStream, UnsynchronizedByteArrayOutputStream> {

    // Told how the reply went.
    private var result: io.flutter.plugins.googlemaps.Messages.VoidResult? = null

    /**
     * Argument order differs from the primary constructor; the middle argument is told how the
     * reply went.
     */
    constructor(type: Int, result: io.flutter.plugins.googlemaps.Messages.VoidResult?, delegate: Any?) : this(delegate, type) {
        // Only this constructor sets result; handlers built by the primary constructor keep it
        // null, and a later call to reply would then fail on the non-null assertion.
        this.result = result
    }

    /**
     * The type is fixed at 2, so invoke on such a handler takes the first branch rather than the
     * counter-adding one.
     */
    constructor(eventTime: AnalyticsListener.EventTime, delegate: Any?, time: Long) : this(delegate, 2)

    /**
     * Any type other than 2 takes the else branch, which needs delegate to be counters and the
     * listener to be the older player's metrics listener.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            2 -> listener as MediaMetricsListener

            else -> {
                (listener as com.google.android.exoplayer2.analytics.MediaMetricsListener).x += (delegate as DecoderCounters).g
                listener.y += delegate.e
            }
        }
    }

    /**
     * The stream argument is ignored, and the same delegate buffer is returned on every call.
     */
    override fun apply(t: ThresholdingOutputStream): UnsynchronizedByteArrayOutputStream {
        return delegate as UnsynchronizedByteArrayOutputStream
    }

    /**
     * Both statements run in one transaction, so they commit together or not at all.
     */
    override fun execute(): Any? {
        val uploader = delegate as Uploader
        val eventStore = uploader.i as SQLiteEventStore
        val db = eventStore.getDb()
        db.beginTransaction()
        try {
            // With no WHERE clause, this empties the whole table.
            db.compileStatement("DELETE FROM log_event_dropped").execute()
            // The current clock time is placed directly into the SQL text; a getTime() of 1000
            // yields "...SET last_metrics_upload_ms=1000", applied to every row.
            db.compileStatement(
                "UPDATE global_log_event_state SET last_metrics_upload_ms="
                        + eventStore.b.getTime()
            )
                .execute()
            // The transaction must be marked successful before endTransaction; if either statement
            // throws, this line is skipped and endTransaction rolls the changes back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The critical section returns no value.
        return null
    }

    /**
     * Passes the activity and the failure to its static a method.
     */
    override fun onFailure(exception: Exception) {
        HiddenActivity.a(delegate as HiddenActivity, exception)
    }

    /**
     * Branches 1, 3, 4, 7, 8 and 10 to 13 have their own code, 9 hands the reply to the plugin,
     * and any other type reaches the final zoom-controls branch.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (type) {
            9 -> {
                val plugin: VideoPlayerPlugin = delegate as VideoPlayerPlugin
                // The reply is passed on, so this branch does not send one itself.
                VideoPlayerPlugin.g(plugin, message, reply)
                return
            }

            4 -> {
                val wrapped = ArrayList<Any>()
                val args = message as ArrayList<*>
                // The first argument is a key into the static map a, and the second is the session
                // id.
                val appName = args[0] as String
                val multiFactorSessionId = args[1] as String
                val impl: FlutterFirebaseTotpMultiFactor =
                    delegate as FlutterFirebaseTotpMultiFactor
                val multiFactorSession = FlutterFirebaseTotpMultiFactor.a.get(appName) as zzcd?
                Preconditions.checkNotNull(multiFactorSessionId)
                // A missing id or map entry throws here, before any reply, so the exception leaves
                // onMessage instead of being wrapped.
                Preconditions.checkNotNull(multiFactorSession)
                val credential = TotpMultiFactorAssertion(
                    multiFactorSessionId, multiFactorSession, null
                )
                // A random key keeps each new credential separate in map d; the reply carries only
                // this key, not the credential.
                val credentialUid = UUID.randomUUID().toString()
                FlutterFirebaseMultiFactor.d.put(credentialUid, credential)
                // Inserting at index 0 of an empty list is a plain append, so the reply is a
                // one-element list.
                wrapped.add(0, credentialUid)
                reply.reply(wrapped)
                return
            }

            3 -> {
                val api: PigeonApiCameraSize = delegate as PigeonApiCameraSize
                val args = message as List<Any?>
                // These casts happen before the try, so a wrongly typed argument throws out of
                // onMessage instead of becoming an error reply.
                val pigeon_instanceArg: Long = args[0] as Long
                val resolutionFilterArg: ResolutionFilter? = args[1] as ResolutionFilter?
                val resolutionStrategyArg: ResolutionStrategy? = args[2] as ResolutionStrategy?
                val aspectRatioStrategyArg: AspectRatioStrategy? = args[3] as AspectRatioStrategy?
                var wrapped: List<Any?>
                try {
                    val instanceManager: CameraXLibraryPigeonInstanceManager = api.a.c
                    val builder: ResolutionSelector.Builder = ResolutionSelector.Builder()
                    // Each strategy is set only when given, so a null argument leaves the
                    // builder's default for that part.
                    if (aspectRatioStrategyArg != null) {
                        builder.setAspectRatioStrategy(aspectRatioStrategyArg)
                    }
                    if (resolutionStrategyArg != null) {
                        builder.setResolutionStrategy(resolutionStrategyArg)
                    }
                    if (resolutionFilterArg != null) {
                        builder.setResolutionFilter(resolutionFilterArg)
                    }
                    // The built selector is stored under the identifier the caller supplied, not
                    // one made here.
                    instanceManager.addDartCreatedInstance(
                        pigeon_instanceArg,
                        builder.build()
                    )
                    // A one-element list holding null is the success reply for a call with no
                    // return value.
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    // Any Throwable, including errors from the builder or the instance manager, is
                    // turned into an error reply instead of being thrown.
                    wrapped = PigeonApiCamera.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            10 -> {
                val plugin: CookieManagerProxyApi =
                    delegate as CookieManagerProxyApi
                val args = message as List<Any?>
                val pigeon_instanceArg: CookieManager = args[0] as CookieManager
                val urlArg: String = args[1] as String
                val valueArg: String = args[2] as String
                var wrapped: List<Any?>
                try {
                    // The cookie is set on the instance passed in the arguments.
                    pigeon_instanceArg.setCookie(urlArg, valueArg)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            7 -> {
                val plugin: ImagePickerPlugin = delegate as ImagePickerPlugin
                var wrapped: ArrayList<Any?> = ArrayList()
                try {
                    // The result of retrieveLostResults is sent as the single element, even if it
                    // is null.
                    wrapped.add(0, plugin.retrieveLostResults())
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.imagepicker.Messages.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            1 -> {
                val api: Messages = delegate as Messages
                // This branch replies with a map keyed "result" or "error" instead of the
                // positional list used by the other branches.
                var wrapped: HashMap<String, Any?> = HashMap()
                try {
                    val args: ArrayList<Any?> = message as ArrayList<Any?>
                    val messageArg: UnregisterTextureMessage? = args[0] as UnregisterTextureMessage?
                    if (messageArg == null) {
                        // A null first argument becomes a NullPointerException, which the
                        // RuntimeException handler below turns into an "error" entry.
                        throw NullPointerException("messageArg unexpectedly null.")
                    }
                    api.unregisterTexture(messageArg)
                    wrapped["result"] = null
                } catch (exception: Error) {
                    wrapped["error"] = aa.aa.`_access$000_2`(exception)
                } catch (exception: RuntimeException) {
                    wrapped["error"] = aa.aa.`_access$000_2`(exception)
                }
                reply.reply(wrapped)
                return
            }

            8 -> {
                val plugin: LegacySharedPreferencesPlugin = delegate as LegacySharedPreferencesPlugin
                var wrapped: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<*>
                val preferencesKeyArg: String = args[0] as String
                // A null allow list is passed through unchanged to getAll.
                val allowListArg: List<String>? = args[1] as List<String>?
                try {
                    wrapped.add(0, plugin.getAll(preferencesKeyArg, allowListArg))
                } catch (exception: Throwable) {
                    wrapped = io.flutter.plugins.sharedpreferences.Messages.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            12 -> {
                val plugin: ViewProxyApi =
                    delegate as ViewProxyApi
                val args = message as List<Any?>
                val pigeon_instanceArg: View = args[0] as View
                val xArg: Long = args[1] as Long
                val yArg: Long = args[2] as Long
                var wrapped: List<Any?>
                try {
                    // toInt keeps only the low 32 bits, so an x of 4294967297 scrolls to 1.
                    pigeon_instanceArg.scrollTo(xArg.toInt(), yArg.toInt())
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            13 -> {
                val plugin: WebChromeClientProxyApi = delegate as WebChromeClientProxyApi
                val args = message as List<Any?>
                val pigeon_instanceArg: WebChromeClientImpl = args[0] as WebChromeClientImpl
                val ignoreArg: Boolean = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    // The flag from the second argument is written straight into the instance's
                    // field c.
                    pigeon_instanceArg.c = ignoreArg
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            11 -> {
                val plugin: WebViewProxyApi =
                    delegate as WebViewProxyApi
                val args = message as List<Any?>
                val pigeon_instanceArg: HttpAuthHandler = args[0] as HttpAuthHandler
                var wrapped: List<Any?>
                try {
                    // The authentication request of the given handler is cancelled.
                    pigeon_instanceArg.cancel()
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }

            else -> {
                // Every type without its own branch lands here and expects web settings followed
                // by a Boolean.
                val plugin: WebSettingsProxyApi = delegate as WebSettingsProxyApi
                val args = message as List<Any?>
                val pigeon_instanceArg: WebSettings = args[0] as WebSettings
                val enabledArg: Boolean = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    pigeon_instanceArg.setDisplayZoomControls(enabledArg)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonApiView.wrapError(exception)
                }
                reply.reply(wrapped)
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // The result is cast to a cloud message and forwarded, together with the messaging
        // instance, to its static d method.
        FirebaseMessaging.d(delegate as FirebaseMessaging, result as CloudMessage)
    }

    override fun reply(reply: Any?) {
        // A list with more than one element is an error, and its first three elements become code,
        // message and details.
        if (reply is List<*>) {
            if (reply.size > 1) {
                result!!.error(FlutterError(reply[0] as String, reply[1] as String?, reply[2]))
            } else {
                // A list of zero or one element counts as success.
                result!!.success()
            }
        } else {
            // A reply that is not a list, null included, becomes a connection error built from
            // delegate, which must be a String for this path.
            result!!.error(io.flutter.plugins.googlemaps.Messages.createConnectionError(delegate as String))
        }
    }
}
