/*
 * Runs one of several unrelated actions, chosen by kind, on two untyped arguments. Each argument
 * is cast to whatever type the chosen case needs. Most kinds forward straight to a static helper.
 * Kind 5 stores a Crashlytics key/value pair and settles a TaskCompletionSource. Kind 8 logs a
 * Facebook app event behind CrashShield. Any other kind compresses an image file: it reads ten
 * positional arguments, optionally corrects for EXIF rotation, and replies with the compressed
 * bytes or null.
 */
package app.dispatch2

import android.content.Context
import android.os.Bundle

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.video.internal.audio.AudioSource
import androidx.exifinterface.media.ExifInterface
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.exoplayer.video.VideoRendererEventListener

import com.cloudwebrtc.webrtc.utils.AnyThreadResult
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.fluttercandies.flutter_image_compress.ImageCompressPlugin
import com.fluttercandies.flutter_image_compress.core.CompressFileHandler
import com.fluttercandies.flutter_image_compress.format.FormatRegister
import com.fluttercandies.flutter_image_compress.handle.FormatHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.e
import com.tekartik.galnerio.LogLevel
import com.uxcam.internals.jg

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Objects
import java.util.concurrent.CountDownLatch

import org.apache.tika.embedder.ExternalEmbedder
import org.webrtc.VideoFileRenderer

class DispatchTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        // A kind paired with arguments of the wrong types fails with ClassCastException at the
        // cast, before any work is done.
        when (kind) {
            0 -> ExternalEmbedder.a(first as InputStream, second as OutputStream)
            // The InterruptedException is wrapped into a VideoFrameProcessingException before it
            // is reported through onError.
            1 -> (first as DefaultVideoFrameProcessor).f.onError(VideoFrameProcessingException.from(second as InterruptedException))
            2 -> ImageAnalysis.b(first as SafeCloseImageReaderProxy, second as SafeCloseImageReaderProxy)
            3 -> MetadataImageReader.a(first as MetadataImageReader, second as ImageReaderProxy.OnImageAvailableListener)
            4 -> AudioSource.c(first as AudioSource.AudioSourceCallback, second as Throwable)
            5 -> {
                val map = first as Map<*, *>
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                try {
                    // A missing entry throws NullPointerException and a non-String entry throws
                    // ClassCastException. Both are caught below and delivered through the
                    // TaskCompletionSource instead of escaping run.
                    val key = Objects.requireNonNull(map["key"]) as String
                    val value = Objects.requireNonNull(map["value"]) as String
                    val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

                    val crashlyticsCore = firebaseCrashlytics.a
                    crashlyticsCore.p.a.submit(e(crashlyticsCore, key, value))
                    // The task completes with null as soon as the submit call returns. It does not
                    // wait on anything submit returned.
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            6 -> {
                val holder = first as jg
                (holder.c as VideoRendererEventListener).onVideoCodecError(second as Exception)
            }
            7 -> AnyThreadResult.b(first as AnyThreadResult, second)
            8 -> {
                var eventName = first as String
                var bundle = second as Bundle
                // Logging is skipped entirely while CrashShieldHandler reports
                // CodelessLoggingEventListener as crashing. Any throwable from logging goes to
                // handleThrowable rather than out of run.
                if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
                    try {
                        AppEventsLoggerImpl(
                            FacebookSdk.getApplicationContext(),
                            null
                        ).logEvent(eventName, bundle)
                    } catch (throwable: Throwable) {
                        CrashShieldHandler.handleThrowable(
                            CodelessLoggingEventListener::class.java,
                            throwable
                        )
                    }
                }
            }
            // The argument order is reversed here: the Context is the second argument and the
            // billing client version is the first.
            9 -> InAppPurchaseAutoLogger.a(second as Context, first as InAppPurchaseUtils.BillingClientVersion)
            10 -> VideoFileRenderer.c(first as VideoFileRenderer, second as CountDownLatch)

            else -> {
                 // Every kind outside 0 to 10 takes this compression path. The first argument is
                 // the handler and the second is the Context.
                 var context = second as Context
                    val handler = first as CompressFileHandler

                 // The arguments are a positional list: source path, min width, min height,
                 // quality, rotate, autoCorrectAngle, format type, keepExif, inSampleSize,
                 // retries. A short list or a mismatched type throws here, before the try below,
                 // so no reply is sent.
                 var args = handler.e.arguments as List<Any>
                    val srcFile = args[0] as String
                val minWidth = args[1] as Int
                var minHeight = args[2] as Int
                val quality = args[3] as Int
                var rotate = args[4] as Int
                val autoCorrectAngle = args[5] as Boolean
                val formatType = args[6] as Int
                val keepExif = args[7] as Boolean
                val inSampleSize = args[8] as Int
                val numberOfRetries = args[9] as Int
                    // When no FormatHandler is found for formatType, the call is answered with
                    // null and nothing is compressed.
                    var formatHandler = FormatRegister.a[formatType] as FormatHandler?
                    if (formatHandler == null) {
                        LogLevel.log("No support format.")
                        handler.reply(null)
                        return
                    }
                    var width = minWidth
                    var rotation = 0
                    if (autoCorrectAngle) {
                        // If the file or its EXIF data cannot be read, rotation stays 0 and
                        // compression goes on.
                        try {
                            // The whole file is read into memory so ExifInterface can parse it
                            // from a stream.
                            val bytes = File(srcFile).readBytes()
                            rotation = ExifInterface(ByteArrayInputStream(bytes))
                                .rotationDegrees
                        } catch (ignored: Exception) {
                        }
                    }
                    // Example: minWidth 1920 and minHeight 1080 with EXIF rotation 90 pass width
                    // 1080 and height 1920 to the handler.
                    var height = minHeight
                    // A quarter turn swaps the target width and height
                    if (rotation == 90 || rotation == 270) {
                        var temp = width
                        width = height
                        height = temp
                    }
                    // The EXIF angle is added to the caller's rotation without reducing it modulo
                    // 360. For example, 180 plus 90 gives 270, and 270 plus 270 gives 540.
                    rotate += rotation
                    val output = ByteArrayOutputStream()
                    try {
                        formatHandler.handleFile(
                            context, srcFile, output,
                            width, height, quality,
                            rotate, keepExif,
                            inSampleSize, numberOfRetries,
                        )
                        // Bytes are replied only after handleFile returns normally. Any Exception
                        // replies null instead, so once this try is reached the caller always gets
                        // an answer. The stack trace is printed only when ImageCompressPlugin.c is
                        // true.
                        handler.reply(output.toByteArray())
                    } catch (e: Exception) {
                        if (ImageCompressPlugin.c) {
                            e.printStackTrace()
                        }
                        handler.reply(null)
                    } finally {
                        output.close()
                    }
            }
        }
    }
}
