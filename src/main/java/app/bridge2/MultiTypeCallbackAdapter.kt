/*
 * Implements many unrelated callback and factory interfaces from media, camera, Firebase, Gson,
 * Flutter channels, the Facebook SDK and commons-io, so that one instance can be registered
 * wherever any of them is needed. Most methods ignore both properties and act the same for every
 * instance. Only the listener event, the feature-completion callback and the channel reply branch
 * on kind. The reply method alone reads owner and treats it as the function that receives the
 * result. Instances built with the one-argument constructor have a null owner, so they must not be
 * used as replies.
 */
package app.bridge2

import app.functions.MultiComparator
import app.reports.ErrorReportsCallback
import app.tasks2.ErrorReportFileFilter
import app.utils.CommonHelpers
import android.media.MediaCodecInfo
import android.net.Uri
import android.os.Bundle
import androidx.camera.core.MeteringPoint
import androidx.camera.video.internal.encoder.Encoder
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.transformer.EncoderSelector
import androidx.media3.transformer.EncoderUtil
import com.facebook.FacebookSdk
import com.facebook.UserSettingsManager
import com.facebook.appevents.integrity.BlocklistEventsManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Rating
import com.google.common.collect.ImmutableList
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.gson.internal.ObjectConstructor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camerax.CameraXError
import io.flutter.plugins.camerax.PigeonApiCamera
import io.flutter.plugins.webviewflutter.AndroidWebKitError
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.math.pow
import org.apache.commons.io.function.IOConsumer
import org.apache.commons.io.function.IOIntConsumer
import org.apache.commons.io.output.ThresholdingOutputStream
import org.json.JSONArray

/**
 * Implements several unrelated callback interfaces; [kind] selects the behaviour of the shared ones.
 */
class MultiTypeCallbackAdapter(val owner: Any?, val kind: Int) : IOIntConsumer, ListenerSet.Event<Any?>, BasicMessageChannel.Reply<Any?>, BasicMessageChannel.MessageHandler<Any?>, FeatureManager.Callback, EncoderFactory, ComponentFactory<Any?>, DoubleFunction, EncoderSelector, ObjectConstructor<Any?>, Bundleable.Creator<Bundleable>, com.google.android.exoplayer2.util.ListenerSet.Event<Any?>, IOConsumer<ThresholdingOutputStream> {

    /**
     * Without an owner. The owner is the callback that reply hands the pigeon reply's result to; the
     * other methods ignore it.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * Only casts the listener to the type for its kind and makes no call on it. A listener of any
     * other type throws ClassCastException.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            1, 2, 3 -> {
                listener as MediaMetricsListener
            }
            18, 19 -> {
                listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
            }
            else -> {
                listener as com.google.android.exoplayer2.analytics.MediaMetricsListener
            }
        }
    }

    // sRGB transfer function: linear value to encoded value, keeping the sign.
    override fun invoke(x: Double): Double {
        // The sign is removed here and put back at the end, so negative inputs mirror positive
        // ones.
        var abs_x = if (x < 0.0) -x else x
        val divisor: Double
        // Above this threshold the power curve is used; below it the value is scaled linearly. For
        // example, x = 0.001 gives 0.001 / 0.07739938 ≈ 0.0129.
        if (abs_x >= 0.0031308049535603718) {
            abs_x = abs_x.pow(0.4166666666666667) - 0.05213270142180095
            divisor = 0.9478672985781991
        } else {
            divisor = 0.07739938080495357
        }
        // Worked example: x = -0.5 gives 0.5^0.41667 ≈ 0.7492, minus 0.05213 gives 0.6971, divided
        // by 0.94787 gives 0.7354, and copySign returns -0.7354.
        return Math.copySign(abs_x / divisor, x)
    }

    override fun accept(value: Int) {
    }

    /**
     * Ignores the stream and always throws. The %,d pattern prints Int.MAX_VALUE with the locale's
     * grouping separators, for example 2,147,483,647.
     */
    override fun accept(t: ThresholdingOutputStream?) {
        throw IllegalArgumentException(
            String.format("Cannot read more than %,d into a byte array", Int.MAX_VALUE)
        )
    }

    /**
     * Each call returns a new, empty map, so no two constructed objects share state.
     */
    override fun construct(): Any? {
        return ConcurrentHashMap<Any, Any>()
    }

    /**
     * The container is not consulted; the result comes only from ExecutorsRegistrar.c.
     */
    override fun create(container: ComponentContainer): Any? {
        return ExecutorsRegistrar.c.get()
    }

    /**
     * The annotation exposes the InvalidConfigException that the EncoderImpl constructor can throw
     * to Java callers.
     */
    @Throws(InvalidConfigException::class)
    override fun createEncoder(executor: Executor, encoderConfig: EncoderConfig): Encoder {
        return EncoderImpl(executor, encoderConfig)
    }

    /**
     * Delegates entirely to EncoderUtil, so the selection is whatever it lists as supported for
     * the MIME type.
     */
    override fun selectEncoderInfos(mimeType: String): ImmutableList<MediaCodecInfo> {
        return EncoderUtil.getSupportedEncoders(mimeType)
    }

    /**
     * Rebuilds a MediaMetadata from a bundle whose keys are field indices written in base 36. A
     * field whose key is absent stays at the builder's default.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        val builder = MediaMetadata.Builder()
        // Kotlin's radix conversion gives "0" to "9" for 0 to 9, then letters: 10 becomes "a" and
        // 29 becomes "t".
        builder.a = bundle.getCharSequence(0.toString(36))
        builder.b = bundle.getCharSequence(1.toString(36))
        builder.c = bundle.getCharSequence(2.toString(36))
        builder.d = bundle.getCharSequence(3.toString(36))
        builder.e = bundle.getCharSequence(4.toString(36))
        builder.f = bundle.getCharSequence(5.toString(36))
        builder.g = bundle.getCharSequence(6.toString(36))
        // The array is cloned, so later changes to the bundle's array do not reach the metadata.
        builder.j = bundle.getByteArray(10.toString(36))?.clone()
        // containsKey is checked first because getInt returns 0 for a missing key, which would be
        // indistinguishable from a stored 0.
        builder.k = if (bundle.containsKey(29.toString(36))) {
            bundle.getInt(29.toString(36))
        } else {
            null
        }
        // A missing key leaves this field null.
        builder.l = bundle.getParcelable<Uri>(11.toString(36))
        builder.w = bundle.getCharSequence(22.toString(36))
        builder.x = bundle.getCharSequence(23.toString(36))
        builder.y = bundle.getCharSequence(24.toString(36))
        builder.B = bundle.getCharSequence(27.toString(36))
        builder.C = bundle.getCharSequence(28.toString(36))
        builder.D = bundle.getCharSequence(30.toString(36))
        // 1000 in base 36 is 27·36 + 28, giving the key "rs".
        builder.E = bundle.getBundle(1000.toString(36))
        val ratingCreator = Rating.CREATOR
        // Nested ratings are parsed with Rating.CREATOR. If the key is present but holds a null
        // bundle, the field is left unset.
        if (bundle.containsKey(8.toString(36))) {
            bundle.getBundle(8.toString(36))?.let {
                builder.h = ratingCreator.fromBundle(it)
            }
        }
        if (bundle.containsKey(9.toString(36))) {
            bundle.getBundle(9.toString(36))?.let {
                builder.i = ratingCreator.fromBundle(it)
            }
        }
        // Each of the following int and boolean fields is set only when its key exists, for the
        // same reason as the optional int above.
        if (bundle.containsKey(12.toString(36))) {
            builder.m = bundle.getInt(12.toString(36))
        }
        if (bundle.containsKey(13.toString(36))) {
            builder.n = bundle.getInt(13.toString(36))
        }
        if (bundle.containsKey(14.toString(36))) {
            builder.o = bundle.getInt(14.toString(36))
        }
        if (bundle.containsKey(15.toString(36))) {
            builder.p = bundle.getBoolean(15.toString(36))
        }
        if (bundle.containsKey(16.toString(36))) {
            builder.q = bundle.getInt(16.toString(36))
        }
        if (bundle.containsKey(17.toString(36))) {
            builder.r = bundle.getInt(17.toString(36))
        }
        if (bundle.containsKey(18.toString(36))) {
            builder.s = bundle.getInt(18.toString(36))
        }
        if (bundle.containsKey(19.toString(36))) {
            builder.t = bundle.getInt(19.toString(36))
        }
        if (bundle.containsKey(20.toString(36))) {
            builder.u = bundle.getInt(20.toString(36))
        }
        if (bundle.containsKey(21.toString(36))) {
            builder.v = bundle.getInt(21.toString(36))
        }
        if (bundle.containsKey(25.toString(36))) {
            builder.z = bundle.getInt(25.toString(36))
        }
        if (bundle.containsKey(26.toString(36))) {
            builder.A = bundle.getInt(26.toString(36))
        }
        return MediaMetadata(builder)
    }

    /**
     * Does nothing when publish is false; neither branch runs any of its work in that case.
     */
    override fun onCompleted(publish: Boolean) {
        when(kind) {
            8 -> {
                if (publish) {
                    // The crash shield is consulted for both the class and the object, and each
                    // has its own catch. A failure in the fetch is therefore reported without
                    // skipping the check that follows.
                    if (!CrashShieldHandler.isObjectCrashing(BlocklistEventsManager::class.java)) {
                        try {
                            if (!CrashShieldHandler.isObjectCrashing(BlocklistEventsManager)) {
                                try {
                                    // The second argument is false, so the settings may come from
                                    // what is already stored rather than a forced fetch. A null
                                    // result leaves BlocklistEventsManager.c unchanged.
                                    FetchedAppSettingsManager.queryAppSettings(
                                        FacebookSdk.getApplicationId(),
                                        false
                                    )?.let { settings ->
                                        val set = Utility.convertJSONArrayToHashSet(settings.o)
                                        set?.let { blocklist ->
                                            BlocklistEventsManager.c = blocklist
                                        }
                                    }
                                } catch (throwable: Throwable) {
                                    CrashShieldHandler.handleThrowable(
                                        BlocklistEventsManager,
                                        throwable
                                    )
                                }
                            }
                            // Read after the fetch, so the flag reflects the newly assigned set,
                            // or the earlier one if the fetch failed or returned nothing. An empty
                            // or null set leaves b untouched.
                            val blocklist = BlocklistEventsManager.c
                            if (blocklist != null && !blocklist.isEmpty()) {
                                BlocklistEventsManager.b = true
                            }
                        } catch (throwable: Throwable) {
                            CrashShieldHandler.handleThrowable(BlocklistEventsManager::class.java, throwable)
                        }
                    }
                }
            }
            else -> {
                // All three conditions must hold. Otherwise no files are read and nothing is sent.
                if (publish && UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                    val reportDir = InstrumentUtility.getInstrumentReportDir()
                    val reportFiles: Array<File> = if (reportDir == null) {
                        emptyArray<File>()
                    } else {
                        // A missing directory or a failed listing both yield an empty array, so
                        // the loop simply does not run.
                        reportDir.listFiles(ErrorReportFileFilter(2)) ?: emptyArray<File>()
                    }
                    val reports = ArrayList<ErrorReportData>()
                    val length = reportFiles.size
                    var fileIndex = 0
                    while (fileIndex < length) {
                        val file = reportFiles[fileIndex]
                        val errorReportData = ErrorReportData()
                        val fileName = file.name
                        errorReportData.a = fileName
                        // Files are read by name only. When the JSON cannot be read, b and c keep
                        // the values that ErrorReportData starts with.
                        val reportJson = InstrumentUtility.readFile(fileName)
                        if (reportJson != null) {
                            errorReportData.c = reportJson.optLong("timestamp", 0L)
                            errorReportData.b = reportJson.optString("error_message", null)
                        }
                        // Only reports with both b and c non-null are queued. A JSON without
                        // error_message yields a null b and is skipped.
                        if (errorReportData.b != null && errorReportData.c != null) {
                            reports.add(errorReportData)
                        }
                        fileIndex++
                    }
                    reports.sortWith(MultiComparator(2))
                    val reportsJson = JSONArray()
                    var i = 0
                    // At most the first 1000 sorted reports go into the payload. With 1500 valid
                    // files, 1000 are sent, but the callback below receives the full list of 1500.
                    while (i < reports.size && i < 1000) {
                        reportsJson.put(reports.get(i))
                        i++
                    }
                    InstrumentUtility.sendReports("error_reports", reportsJson, ErrorReportsCallback(
                        reports
                    )
                    )
                }
            }
        }
    }

    /**
     * The cast of message and its first element happens outside runCatching, so a malformed
     * message throws instead of being wrapped as an error reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val point = (message as List<Any?>)[0] as MeteringPoint
        reply.reply(
            runCatching {
                listOf(point.size.toDouble())
            }.fold(onSuccess = { it }, onFailure = { PigeonApiCamera.wrapError(it) })
        )
    }

    override fun reply(reply: Any?) {
        // The cast happens before any branch, so a null owner throws here and no callback is made.
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Result<Unit>) -> Unit
        when(kind) {
            4 -> {
                if (reply is List<*>) {
                    // A list of two or more elements is read as code, message and details; for
                    // example, listOf("c", "m", null) fails with that error. A list of one element
                    // or an empty list counts as success.
                    if (reply.size > 1) {
                        callback(Result.failure(CameraXError(reply[0] as String, reply[1] as String, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    // A reply that is not a list, such as null, is reported as a connection error
                    // naming this channel.
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.pigeon_newInstance")))
                }
            }
            6 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(CameraXError(reply[0] as String, reply[1] as String, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.ResolutionSelector.pigeon_newInstance")))
                }
            }
            7 -> {
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(CameraXError(reply[0] as String, reply[1] as String, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionError("dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance")))
                }
            }
            else -> {
                // Every other kind reports channel errors as AndroidWebKitError, using the View
                // channel name, instead of CameraXError.
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(AndroidWebKitError(reply[0] as String, reply[1] as String, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(CommonHelpers.failWithConnectionErrorView("dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance")))
                }
            }
        }
    }
}
