/*
 * Holds one deferred action, chosen by an integer kind and applied to an untyped target when run()
 * executes. The target is cast to the type its branch expects only at run time, so pairing a kind
 * with the wrong target fails there with ClassCastException, not at construction. Depending on
 * kind, the action answers a Flutter result with an empty map, closes a face detector, tints a
 * face camera overlay, sends an analytics event or notifies a video sink listener; any unmatched
 * kind falls through to the last branch.
 */
package app.callbacks2

import app.player.PlayerEventDispatch
import app.runnable.ReleaseRunnable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider.VideoSinkImpl
import androidx.media3.exoplayer.video.VideoSink

import asia.ivity.mediainfo.MediaInfoPlugin

import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager
import io.github.ponnamkarthik.toast.fluttertoast.MethodCallHandlerImpl

/** Runs the action selected by [kind] on [target]. */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The sink argument is dropped; the listener becomes the target and kind 7 makes run() report
     * its first rendered frame.
     */
    constructor(unused: VideoSinkImpl, listener: VideoSink.Listener) : this(listener, 7)

    override fun run() {
        // Kinds 0 to 9 each have a branch; every other value, negatives included, reaches the
        // final else and needs a MethodCallHandlerImpl target.
        when (kind) {
            0 -> {
                (target as MethodChannel.Result).success(hashMapOf<String?, Any?>())
            }

            else -> if (kind == 1) {
                MediaInfoPlugin.d(target as MediaInfoPlugin)
            } else if (kind == 2) {
                val helper = target as FaceDetectorHelper
                // The detector is closed only when present, and the field is cleared afterwards,
                // so a second run skips the close.
                val detector: BaseVisionTaskApi? = helper.faceDetector
                detector?.close()
                helper.faceDetector = null
            } else if (kind == 3) {
                with(target as FaceCameraFragment) {
                    // An alpha of 150 out of 255 gives white at roughly 59 percent opacity over
                    // the camera view.
                    this.overlayView.setBackground(
                        ColorDrawable(
                            Color.argb(
                                150,
                                255,
                                255,
                                255
                            )
                        )
                    )
                    // A ReleaseRunnable of kind 1 for this fragment is posted to run 50 ms later
                    // on the overlay's message queue.
                    this.overlayView.postDelayed(
                        ReleaseRunnable(this, 1),
                        50
                    )
                }
            } else if (kind == 4) {
                with(target as DefaultAnalyticsCollector) {
                    this.sendEvent(
                        this.generateCurrentPlayerMediaPeriodEventTime(),
                        1028,
                        PlayerEventDispatch(2)
                    )
                    // This comes after sendEvent, so the event goes out before f is released.
                    this.f.release()
                }
            } else if (kind == 5) {
                DashMediaSource.a(target as DashMediaSource)
            } else if (kind == 6) {
                Futures.g(target as Completer<*>)
            } else if (kind == 7) {
                (target as VideoSink.Listener).onFirstFrameRendered()
            } else if (kind == 8) {
                TrackGooglePurchase.a(target as TrackGooglePurchase)
            } else if (kind == 9) {
                AndroidWebkitLibraryPigeonInstanceManager.c(target as AndroidWebkitLibraryPigeonInstanceManager)
            } else {
                (target as MethodCallHandlerImpl).b?.show()
            }
        }
    }
}
