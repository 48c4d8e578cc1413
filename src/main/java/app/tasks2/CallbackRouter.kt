/*
 * Several library callback and factory interfaces are implemented by one class, and the Int kind,
 * fixed at construction, decides which branch the shared entry points take. create picks an
 * executor or installations component, invoke applies a player or metrics listener event,
 * onCompleted runs one of two crash-shield startup paths, and reply turns a pigeon channel reply
 * into a Result for the callback held in owner. onMessage and reply both use the same list shape,
 * where a one-element list such as [null] means success and a longer list carries an error. The
 * remaining overrides ignore kind and owner and build the same object every time.
 */
package app.tasks2

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.SslErrorHandler
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.TsExtractor
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.UserSettingsManager
import com.facebook.appevents.integrity.MACARuleMatchingManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.common.collect.ImmutableList
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.gson.internal.ObjectConstructor
import com.llfbandit.record.Utils
import com.uxcam.internals.cj
import com.uxcam.internals.fw
import com.uxcam.internals.gg
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.helper.OnScreenshotTakenCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import io.flutter.plugins.webviewflutter.PigeonApiView
import java.io.File
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.EglThread
import app.utils.CommonHelpers
import instrument.InstrumentFileFilter
import instrument.InstrumentRequestCallback

class CallbackRouter :
    OnScreenshotTakenCallback, ListenerSet.Event<Any>, BasicMessageChannel.Reply<Any>,
    FeatureManager.Callback, ComponentFactory<Any>, BasicMessageChannel.MessageHandler<Any>, ExtractorsFactory,
    EglThread.ReleaseMonitor, ObjectConstructor<Any>, com.google.android.exoplayer2.util.ListenerSet.Event<Any>,
    Bundleable.Creator<Bundleable>, DrmSessionManager.DrmSessionReference {

    /**
     * Immutable after construction; every branching method reads it, and any value not matched
     * explicitly falls to that method's else branch.
     */
    val kind: Int

    // The callback that reply hands the pigeon reply's result to; the other methods ignore it.
    var owner: Any? = null

    /**
     * Only kind is kept; the Byte argument is not stored.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The only constructor that sets owner, so reply needs an instance built this way or its cast
     * of owner fails.
     */
    constructor(owner: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * A new empty map on every call, so no two callers share one; ConcurrentSkipListMap keeps keys
     * sorted and allows concurrent access.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }


    /**
     * The container is used only on the non-11 path.
     */
    override fun create(componentContainer: ComponentContainer): Any {
        return when (kind) {
            // The as cast throws ClassCastException if the supplier yields anything other than a
            // ScheduledExecutorService.
            11 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            else -> FirebaseInstallationsRegistrar.a(componentContainer)
        }

    }

    /**
     * A fresh one-element array is built per call, holding a TsExtractor with a TimestampAdjuster
     * starting at 0, no subtitle parsing, and a payload reader factory with no flags and an empty
     * closed-caption format list.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf(
            TsExtractor(
                1,
                1,
                SubtitleParser.Factory.UNSUPPORTED,
                TimestampAdjuster(0L),
                DefaultTsPayloadReaderFactory(
                    0,
                    ImmutableList.of()
                )
            )
        )
    }



    /**
     * Keys are the indices written in base 36, so 0, 1 and 2 become the strings "0", "1" and "2";
     * a key missing from the bundle leaves that builder field null.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        val builder = cj()
        builder.a = bundle.getParcelable<Uri>(Integer.toString(0, Character.MAX_RADIX))
        builder.b = bundle.getString(Integer.toString(1, Character.MAX_RADIX))
        builder.d = bundle.getBundle(Integer.toString(2, Character.MAX_RADIX))
        return MediaItem.RequestMetadata(builder)
    }

    /**
     * Every branch casts the listener, so a listener of the wrong type throws ClassCastException;
     * only kind 22 goes on to call a method on it.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            1 -> listener as Player.Listener
            2 -> listener as MediaMetricsListener
            3 -> listener as MediaMetricsListener
            4 -> listener as MediaMetricsListener
            22 -> (listener as com.google.android.exoplayer2.Player.Listener).onSeekProcessed()
            24 -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
            25 -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
            else -> listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
        }
    }

    /**
     * When enabled is false, neither branch does anything.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            // The class-level crashing check runs first, so once CrashShieldHandler marks
            // MACARuleMatchingManager as crashing the settings are no longer read.
            10 -> if (enabled && !CrashShieldHandler.isObjectCrashing(MACARuleMatchingManager::class.java)) {
                try {
                    val manager = MACARuleMatchingManager.a
                    // The same check is repeated for the instance, so a crashing instance skips
                    // the settings query but still reaches the flag update below.
                    if (!CrashShieldHandler.isObjectCrashing(manager)) {
                        try {
                            val appSettings =
                                FetchedAppSettingsManager.queryAppSettings(
                                    FacebookSdk.getApplicationId(),
                                    false
                                )
                            // Null settings leave c as it already was, so a value from an earlier
                            // run can survive.
                            if (appSettings != null) {
                                MACARuleMatchingManager.c = appSettings.n
                            }
                        } catch (e: Throwable) {
                            // Throwables are passed to CrashShieldHandler instead of propagating
                            // to the caller.
                            CrashShieldHandler.handleThrowable(manager, e)
                        }
                    }
                    // b is set only when c holds a value; if settings never arrived, b keeps its
                    // previous value.
                    if (MACARuleMatchingManager.c != null) {
                        MACARuleMatchingManager.b = true
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(
                        MACARuleMatchingManager::class.java, e
                    )
                }
            }
            else -> if (enabled) {
                CrashHandler.b.enable()
                // Everything up to the CrashShieldHandler.b assignment depends on the CrashShield
                // feature; CrashHandler.b.enable() above runs whenever enabled is true.
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    Utils.a = true
                    // Reports are uploaded only when automatic event logging is on and data
                    // processing is not restricted; otherwise the files stay where they are.
                    if (UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                        val instrumentReportDir = InstrumentUtility.getInstrumentReportDir()
                        // A missing directory, or a null from listFiles, becomes an empty array,
                        // so the loop below runs zero times instead of failing.
                        val reportFiles: Array<File> = if (instrumentReportDir == null) {
                            arrayOf()
                        } else {
                            instrumentReportDir.listFiles(InstrumentFileFilter()) ?: arrayOf()
                        }

                        // Upload every valid crash shield report to the app's instruments endpoint.
                        val requests = ArrayList<GraphRequest>()
                        for (reportFile in reportFiles) {
                            val instrumentData = InstrumentData.Builder.load(reportFile)
                            // Invalid reports are skipped without being deleted or logged.
                            if (instrumentData.isValid()) {
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("crash_shield", instrumentData.toString())
                                    // With an application id of "123" the path is
                                    // "123/instruments".
                                    val graphPath = String.format("%s/instruments", FacebookSdk.getApplicationId())
                                    // A null access token is passed, and each report gets its own
                                    // InstrumentRequestCallback holding that report's data.
                                    requests.add(
                                        GraphRequest.newPostRequest(
                                            null,
                                            graphPath,
                                            jsonObject,
                                            InstrumentRequestCallback(instrumentData)
                                        )
                                    )
                                } catch (e: JSONException) {
                                    // Reports that cannot be serialized are skipped.
                                }
                            }
                        }
                        // A batch is built only when at least one report produced a request, so an
                        // empty directory sends nothing.
                        if (!requests.isEmpty()) {
                            val batch = GraphRequestBatch(requests)
                            // The batch is checked for emptiness and null entries before it is
                            // executed.
                            Validate.notEmptyAndContainsNoNulls(batch)
                            GraphRequestAsyncTask(batch).executeOnExecutor(FacebookSdk.getExecutor())
                        }
                    }
                    // This runs whenever the CrashShield feature is enabled, whether or not any
                    // reports were found or sent.
                    CrashShieldHandler.b = true
                }
                FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
            }
        }
    }

    /**
     * message must be a List whose first element is an SslErrorHandler; any other shape throws
     * before a reply is sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val args = message as List<*>
        val handler = args[0] as SslErrorHandler
        val channelResult: List<Any?> = try {
            handler.proceed()
            // The one-element [null] list is the success shape that reply treats as
            // Result.success.
            listOf(null)
        } catch (exception: Throwable) {
            // Any throwable from proceed is turned into the error list form, so the reply is
            // always sent.
            PigeonApiView.wrapError(exception)
        }

        reply.reply(channelResult)
    }

    override fun onRelease(eglThread: EglThread): Boolean = EglThread.b(eglThread)

    override fun onScreenshotTaken(bitmap: Bitmap) {
        // When gg.m is true the bitmap is dropped and nothing is created.
        if (!gg.m) {
            // The module is created lazily the first time a screenshot arrives and then reused for
            // later calls.
            if (ScreenshotModule.s == null) {
                ScreenshotModule.s = ScreenshotModule()
            }
            val screenshotModule = ScreenshotModule.s!!
            val screenshotSink = gg.f
            // When gg.f is null the safe call drops the bitmap without any error.
            screenshotSink?.a(fw(bitmap, screenshotModule.j.a))
        }
    }

    override fun release() {
    }

    /**
     * Each branch calls callback exactly once, and the cast of owner happens before the branch is
     * chosen, so a null or wrongly typed owner throws here.
     */
    override fun reply(message: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        // The branches differ only in the error type and channel name: kinds 5 to 9 use
        // CameraXError and the camera channels, while 12, 13, 15 and the else branch use
        // AndroidWebKitError and the web view channels.
        when (kind) {
            5 -> if (message is List<*>) {
                // A list of size 1, such as the [null] that onMessage sends, is success; a longer
                // one such as ["code", "msg", null] fails with an error built from those three
                // strings.
                if (message.size > 1) {
                    callback(Result.failure(
                        CameraXError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // A reply that is not a List, null included, is treated as a channel connection
                // failure named after this channel.
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance")))
            }
            6 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        CameraXError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.CameraSize.pigeon_newInstance")))
            }
            7 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        CameraXError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ExposureState.pigeon_newInstance")))
            }
            8 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        CameraXError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.MeteringPoint.pigeon_newInstance")))
            }
            9 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        CameraXError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ResolutionInfo.pigeon_newInstance")))
            }
            12 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        AndroidWebKitError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // From here on, connection failures come from failWithConnectionErrorView instead
                // of failWithConnectionError.
                callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance")))
            }
            13 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        AndroidWebKitError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance")))
            }
            15 -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        AndroidWebKitError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // Kind 15 names a callback channel, not a pigeon_newInstance channel, but it reads
                // the reply in the same way.
                callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsHidePrompt")))
            }
            else -> if (message is List<*>) {
                if (message.size > 1) {
                    callback(Result.failure(
                        AndroidWebKitError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    ))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged")))
            }
        }
    }
}
