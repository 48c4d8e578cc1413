/*
 * Runs one deferred action chosen by an integer kind, so a single Runnable class can carry work
 * for background jobs, constraint tracking, image capture, video playback, messaging and other
 * libraries. The kind, target and argument are fixed at construction. run casts the target and
 * argument to the types its branch needs, so a mismatched pair throws ClassCastException when the
 * runnable executes, not when it is created.
 */
package app.dispatch

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.futures.SettableFuture

import com.appsflyer.internal.AFj1uSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.internals.jg

/** Runs one of several deferred actions, selected by [kind], on [target] and [argument]. */
class TaskRunner2(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The argument future is cancelled, with interruption allowed, only when the
                // worker's F future is already cancelled; otherwise nothing happens.
                if ((target as WorkerWrapper).F.isCancelled) {
                    val future = argument as SettableFuture<*>
                    future.cancel(true)
                }
            }
            1 -> {
                val list = target as List<ConstraintController<Any?>>
                val tracker = argument as ConstraintTracker<Any?>
                // Each controller is notified in list order with the tracker's e field, which is
                // read again on every pass; an empty list does nothing.
                for (controller in list) {
                    controller.onConstraintChanged(tracker.e)
                }
            }
            2 -> {
                val takePictureRequest = target as TakePictureRequest
                val imageCaptureException = argument as ImageCaptureException
                TakePictureRequest.a(takePictureRequest, imageCaptureException)
            }
            3 -> {
                val holder = target as jg
                // The listener is read from the holder's c field when this runs, so whatever that
                // field holds at that moment receives the size.
                val videoListener = holder.c as VideoRendererEventListener
                val videoSize = argument as VideoSize
                videoListener.onVideoSizeChanged(videoSize)
            }
            4 -> {
                val eventLogger = target as AFj1uSDK
                val task = argument as Runnable
                AFj1uSDK.c(eventLogger, task)
            }
            5 -> {
                val supplier = target as Supplier<*>
                val listener = argument as Runnable
                Callables.a(supplier, listener)
            }
            else -> {
                val firebaseMessaging = target as FirebaseMessaging
                val taskCompletionSource = argument as TaskCompletionSource<Void?>
                FirebaseMessaging.e(firebaseMessaging, taskCompletionSource)
            }
        }
    }
}
