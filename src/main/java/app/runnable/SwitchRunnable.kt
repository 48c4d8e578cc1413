/*
 * Runs one deferred action chosen by kind. Kind 0 waits for and draws a new image through
 * plugin.f, reads the pixels back with glReadPixels, writes them to a JPEG file and completes the
 * future with the file's path. Kinds 1, 2, 3 and the fallback pass the three values to static
 * helpers on the analytics plugin, Recorder, VideoCapture and VideoFileRenderer. Kind 4 forwards a
 * format change to a listener, and kind 5 queries purchase history by reflection under
 * crash-shield checks. Any kind other than 0 to 5 takes the VideoFileRenderer branch.
 */
package app.runnable

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Log

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.Timebase
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener

import asia.ivity.mediainfo.MediaInfoPlugin

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.uxcam.internals.jg

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Proxy
import java.nio.Buffer
import java.util.concurrent.atomic.AtomicBoolean

import java9.util.concurrent.CompletableFuture

import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame

/**
 * kind chooses the branch. Each branch casts the other three fields to its own types, so a
 * mismatched pairing throws ClassCastException.
 */
class SwitchRunnable(val target: Any?, val kind: Int, val argument: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val outputFile = argument as File
                val thumbnailPath = extra as CompletableFuture<String>
                val plugin = target as MediaInfoPlugin
                Log.d("MediaInfoPlugin", "handleThumbnailExoPlayer::setFrameFinished::init ")
                try {
                    // If waiting fails, the future is completed exceptionally and the method
                    // returns, so drawing and reading are skipped.
                    plugin.f.awaitNewImage()
                } catch (e: Exception) {
                    // Without a new frame there is no thumbnail to draw.
                    thumbnailPath.completeExceptionally(e)
                    return
                }
                plugin.f.drawImage()
                // Read the rendered frame back from GL and store it as a JPEG
                try {
                    val surface = plugin.f
                    // The buffer is rewound before the read and again before the copy, so both
                    // start at position zero. It must hold n × o × 4 bytes, since GL_RGBA with
                    // unsigned bytes and ARGB_8888 both use four bytes per pixel; for example, 640
                    // × 480 needs 1,228,800 bytes.
                    val pixels = surface.v
                    (pixels as Buffer).rewind()
                    GLES20.glReadPixels(0, 0, surface.n, surface.o, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, surface.v)
                    val height = surface.o
                    val bitmap = Bitmap.createBitmap(surface.n, height, Bitmap.Config.ARGB_8888)
                    (pixels as Buffer).rewind()
                    bitmap.copyPixelsFromBuffer(pixels)
                    // use closes the stream even if compress throws; 90 is the quality on the 0 to
                    // 100 JPEG scale.
                    FileOutputStream(outputFile).use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    }
                    bitmap.recycle()
                    // The path is published only after the file is written and the bitmap
                    // recycled; an IOException from opening or writing the file completes the
                    // future exceptionally instead.
                    thumbnailPath.complete(outputFile.absolutePath)
                } catch (e: IOException) {
                    thumbnailPath.completeExceptionally(e)
                }
            }
            // Kinds 1 to 3 only forward target, argument and extra, in that order, to the named
            // static helpers.
            1 -> FlutterFirebaseAnalyticsPlugin.a(
                target as FlutterFirebaseAnalyticsPlugin,
                argument as Map<String, Any>,
                extra as TaskCompletionSource<Void>
            )
            2 -> Recorder.e(target as Recorder, argument as SurfaceRequest, extra as Timebase)
            3 -> VideoCapture.e(target as AtomicBoolean, argument as SessionConfig.Builder, extra as CameraCaptureCallback)
            4 -> {
                // extra may be null here and is passed through as the reuse evaluation.
                val dispatcher = target as jg
                (dispatcher.c as VideoRendererEventListener)
                    .onVideoInputFormatChanged(argument as Format, extra as DecoderReuseEvaluation?)
            }
            5 -> {
                val wrapper = target as InAppPurchaseBillingClientWrapperV2V4
                val productType = argument as InAppPurchaseUtils.IAPProductType
                val completionHandler = extra as Runnable
                // When the class is flagged as crashing, the whole query is skipped.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    // The proxy implements the interface held in wrapper.f, and its calls go to a
                    // PurchaseHistoryResponseListenerWrapper carrying the wrapper, the product
                    // type and the completion handler.
                    try {
                        // Query the purchase history through the reflected billing client
                        val listener = Proxy.newProxyInstance(
                            wrapper.f.classLoader,
                            arrayOf(wrapper.f),
                            InAppPurchaseBillingClientWrapperV2V4.PurchaseHistoryResponseListenerWrapper(
                                wrapper,
                                productType,
                                completionHandler
                            )
                        )
                        val billingClientClass = wrapper.b
                        val queryMethod = wrapper.j
                        val objectCrashing = CrashShieldHandler.isObjectCrashing(wrapper)
                        // billingClient stays null when the wrapper is flagged as crashing or
                        // reading wrapper.a throws; that failure is reported and the query still
                        // runs with a null receiver.
                        var billingClient: Any? = null
                        if (!objectCrashing) {
                            try {
                                billingClient = wrapper.a
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(wrapper, e)
                            }
                        }
                        InAppPurchaseUtils.invokeMethod(billingClientClass, queryMethod, billingClient, productType.a, listener)
                    } catch (e: Throwable) {
                        // Any throwable from the query is reported against the class and not
                        // rethrown, so run() returns normally.
                        CrashShieldHandler.handleThrowable(InAppPurchaseBillingClientWrapperV2V4::class.java, e)
                    }
                }
            }
            else -> VideoFileRenderer.d(target as VideoFileRenderer, argument as VideoFrame.I420Buffer, extra as VideoFrame)
        }
    }
}
