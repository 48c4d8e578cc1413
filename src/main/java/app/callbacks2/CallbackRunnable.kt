/*
 * Defers one of fifteen callbacks, picked by an integer kind, onto an untyped target that is cast
 * to the branch's expected type only when run() executes. Kind 0 answers a Flutter result with an
 * empty map, and kind 1 builds a MediaPipe face detector in live-stream mode. Kind 2 resets a
 * feedback label, and kind 3 returns the active network's capabilities. Kind 9 blocks until
 * Firebase messaging work finishes and copies the outcome into a TaskCompletionSource, and the
 * remaining kinds pass the target to single calls. The secondary constructor fixes kind 8, so the
 * runnable reports a dropped frame to the listener.
 */
package app.callbacks2

import android.util.Log
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider.VideoSinkImpl
import androidx.media3.exoplayer.video.VideoSink

import app.dispatch.TaskRunner2
import app.face.errors.FaceDetectionResultListener
import app.face.errors.FaceErrorListener

import br.com.dalterio.facesdk.Config
import br.com.dalterio.facesdk.ml.FaceDetectorHelper
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

import com.appsflyer.internal.AFd1iSDK
import com.cloudwebrtc.webrtc.record.FrameCapturer
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.facedetector.FaceDetector
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService

import dev.fluttercommunity.plus.connectivity.Connectivity
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewsController

import java.util.concurrent.Executors

/** Runs the callback selected by [kind] on [target]. */
class CallbackRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Only the listener is stored; kind 8 routes run() to onFrameDropped.
     */
    constructor(unused: VideoSinkImpl, listener: VideoSink.Listener) : this(
        listener,
        8,
    )

    override fun run() {
        when (kind) {
            0 -> {
                (target as MethodChannel.Result).success(hashMapOf<String?, Any?>())
            }

            else -> if (kind != 1) {
                // Each kind != n test sends an exact match to its own else, and those else
                // branches sit further down in reverse order. Kind 2 lands on the feedback label
                // branch, kind 13 on the toolbar, and kind 1 on the outermost else that builds the
                // detector.
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            if (kind != 5) {
                                if (kind != 6) {
                                    if (kind != 7) {
                                        if (kind != 8) {
                                            if (kind != 9) {
                                                if (kind != 10) {
                                                    if (kind != 11) {
                                                        if (kind != 12) {
                                                            if (kind != 13) {
                                                                // Reached for any kind above 13 or below 0.
                                                                PlatformViewsController.a(target as PlatformViewsController)
                                                            } else {
                                                                (target as Toolbar).invalidateMenu()
                                                            }
                                                        } else {
                                                            ApplicationService.b(target as Waiter)
                                                        }
                                                    } else {
                                                        FrameCapturer.a(target as FrameCapturer)
                                                    }
                                                } else {
                                                    AFd1iSDK.c(target as AFd1iSDK)
                                                }
                                            } else {
                                                // The type argument is erased at run time, so this
                                                // cast checks only that the target is a
                                                // TaskCompletionSource.
                                                val completion = target as TaskCompletionSource<Void?>
                                                try {
                                                    val instance = FirebaseMessaging.getInstance()
                                                    val task: Task<Void?>
                                                    // When tokenWithoutTriggeringSync is null, an
                                                    // already-finished task is used, so no thread is
                                                    // started and the await below returns at once.
                                                    if (instance.tokenWithoutTriggeringSync == null) {
                                                        task = Tasks.forResult(null)
                                                    } else {
                                                        val source = TaskCompletionSource<Void?>()
                                                        // The work runs on a named background thread, which
                                                        // ends after it, and reports through source, which
                                                        // is awaited below.
                                                        Executors.newSingleThreadExecutor(
                                                            NamedThreadFactory("Firebase-Messaging-Network-Io")
                                                        ).apply { execute(TaskRunner2(6, instance, source)) }.shutdown()
                                                        task = source.task
                                                    }
                                                    // Tasks.await blocks the calling thread until the
                                                    // task finishes and throws if the task failed. It
                                                    // also rejects being called on the main thread, and
                                                    // that error is caught below as well.
                                                    Tasks.await(task)
                                                    // Completes with null only after the awaited task
                                                    // has succeeded.
                                                    completion.setResult(null)
                                                } catch (e: Exception) {
                                                    // Any Exception from getInstance, the thread
                                                    // hand-off or the await fails completion instead of
                                                    // escaping run(); Errors still propagate.
                                                    completion.setException(e)
                                                }
                                            }
                                        } else {
                                            (target as VideoSink.Listener).onFrameDropped()
                                        }
                                    } else {
                                        DualSurfaceProcessor.d(target as DualSurfaceProcessor)
                                    }
                                } else {
                                    SurfaceEdge.a(target as SurfaceEdge)
                                }
                            } else {
                                DeferrableSurfaces.b(target as ListenableFuture<*>)
                            }
                        } else {
                            DashMediaSource.b(target as DashMediaSource)
                        }
                    } else {
                        (target as ConnectivityBroadcastReceiver).b.success(
                            Connectivity.getCapabilitiesList(
                                target.a.a.getNetworkCapabilities(
                                    target.a.a.activeNetwork
                                )
                            )
                        )
                    }
                } else {
                    (target as FaceCameraFragment).tvFeedbackMessage.setText("")
                    // The text is cleared in every case, but the label is made visible only when
                    // feedback text is enabled in Config; otherwise its visibility is left
                    // unchanged.
                    if (Config.config.feedbackText.enabled) {
                        target.tvFeedbackMessage.setVisibility(
                            View.VISIBLE
                        )
                    }
                }
            } else {
                // Each run builds a new detector and assigns it to the helper.
                val helper = target as FaceDetectorHelper
                val builder = BaseOptions.builder()
                // Inference is pinned to the CPU delegate.
                builder.setDelegate(Delegate.CPU)
                // The model is loaded from this path inside the app's assets.
                builder.setModelAssetPath("face_detection_short_range.tflite")
                try {
                    // In LIVE_STREAM mode MediaPipe delivers results asynchronously through the
                    // result listener and requires one to be set. Both listeners are bound to the
                    // same helper.
                    val options = FaceDetector.FaceDetectorOptions.builder()
                        .setBaseOptions(builder.build())
                        .setMinDetectionConfidence(helper.minConfidence)
                        .setRunningMode(RunningMode.LIVE_STREAM)
                        .setResultListener(FaceDetectionResultListener(helper))
                        .setErrorListener(FaceErrorListener(helper))
                        .build()
                    // If anything below throws, this assignment is skipped and faceDetector keeps
                    // its previous value.
                    helper.faceDetector = FaceDetector.createFromOptions(helper.context, options)
                } catch (e: IllegalStateException) {
                    // IllegalStateException extends RuntimeException, so this narrower catch must
                    // come first; otherwise the broader catch would take both.
                    Log.e(
                        "FaceSDK/FaceDetectorHelper",
                        "TFLite failed to load model with error: " + e.message
                    )
                } catch (e: RuntimeException) {
                    // Any other runtime failure while building options or creating the detector is
                    // logged with a different message and likewise not rethrown.
                    Log.e(
                        "FaceSDK/FaceDetectorHelper",
                        "Face detector failed to load model with error: " + e.message
                    )
                }
            }
        }
    }
}
