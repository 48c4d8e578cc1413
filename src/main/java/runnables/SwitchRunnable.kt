/*
 * Wraps one of twelve actions as a Runnable. The id picked at construction chooses the action, and
 * target is cast to the type that action needs, so a mismatched target throws ClassCastException
 * when run. Most branches are a single call on the target. Branch 1 carries the delegation logic
 * of a constraint-tracking worker: it creates the delegate worker, checks that worker's
 * constraints, and either settles the worker's future with Failure or Retry or starts the delegate
 * and attaches a listener to its future. Branch 2 drives several internal objects with target and
 * reports failures as labelled events with site and reason entries.
 */
package runnables

import android.util.Log
import androidx.camera.core.Preview
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.audio.SilentAudioStream
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import app.task.dispatch.MultiTaskRunnable
import com.facebook.appevents.codeless.CodelessMatcher
import com.uxcam.internals.ah
import com.uxcam.internals.cj
import com.uxcam.internals.fw
import com.uxcam.internals.gg
import com.uxcam.internals.go
import com.uxcam.internals.ho
import helpers.concatStrings
import helpers.putWithError
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.webrtc.ScreenCapturerAndroid

/**
 * Runnable whose work on [target] is selected by [id].
 */
class SwitchRunnable(@JvmField val target: Any?, @JvmField val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> CoroutineWorker.a(target as CoroutineWorker)
            1 -> {
                val worker = target as ConstraintTrackingWorker
                // If the future is already cancelled, the branch ends without setting any result.
                if (!worker.future.isCancelled) {
                    val className = worker.inputData
                        .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.LogcatLogger.get()
                    // A missing or empty class name cannot be delegated, so it is logged as an
                    // error and the worker fails at once.
                    if (!className.isNullOrEmpty()) {
                        // The factory call with default fallback may still yield null, and that
                        // case is treated as having no delegate.
                        worker.e = worker.workerFactory
                            .createWorkerWithDefaultFallback(worker.applicationContext, className, worker.a)
                        if (worker.e == null) {
                            logger.debug(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                            worker.future.set(ListenableWorker.Result.Failure())
                        } else {
                            val workManager = WorkManagerImpl.getInstance(worker.applicationContext)
                            val workSpecDao = workManager.c.workSpecDao()
                            val workSpecId = worker.id.toString()
                            // The work spec is looked up by this worker's own id; without one
                            // there are no constraints to check, so the result is Failure.
                            val workSpec = workSpecDao.getWorkSpec(workSpecId)
                            if (workSpec == null) {
                                worker.future.set(ListenableWorker.Result.Failure())
                            } else {
                                val trackers = workManager.j
                                // A tracker over only this one spec, with the worker as listener,
                                // decides whether the delegate may start now.
                                val constraintsTracker = WorkConstraintsTrackerImpl(trackers, worker)
                                constraintsTracker.replace(listOf(workSpec))
                                if (constraintsTracker.areAllConstraintsMet(worker.id.toString())) {
                                    logger.debug(ConstraintTrackingWorkerKt.a,
                                        "Constraints met for delegate " + className)
                                    try {
                                        val delegate = worker.e!!
                                        // startWork returns a future, and the listener run on the
                                        // worker's background executor is given both the worker
                                        // and that future.
                                        val future = delegate.startWork()
                                        future.addListener(MultiTaskRunnable(0, worker, future), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val tag = ConstraintTrackingWorkerKt.a
                                        val message = concatStrings("Delegated worker ", className,
                                            " threw exception in startWork.")
                                        // The throwable is logged only when logger.a is at most
                                        // Log.DEBUG; at higher levels it is dropped silently.
                                        if (logger.a <= Log.DEBUG) {
                                            Log.d(tag, message, e)
                                        }
                                        // The check of worker.c and the setting of the result both
                                        // happen under the lock on worker.b: when c is set the
                                        // result is Retry, and when it is clear the result is
                                        // Failure.
                                        synchronized(worker.b) {
                                            if (worker.c) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                                worker.future.set(ListenableWorker.Result.Retry())
                                            } else {
                                                worker.future.set(ListenableWorker.Result.Failure())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(ConstraintTrackingWorkerKt.a,
                                        "Constraints not met for delegate " + className + ". Requesting retry.")
                                    // Unmet constraints are not treated as a failure; Retry lets
                                    // WorkManager run the work again later.
                                    worker.future.set(ListenableWorker.Result.Retry())
                                }
                            }
                        }
                    } else {
                        logger.error(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                        worker.future.set(ListenableWorker.Result.Failure())
                    }
                }
            }
            2 -> {
                // Everything in this branch depends on gg.a() being non-null. When it is null,
                // only an error event for JCodeArray::processImages() is passed to ah.c.
                if (gg.a() != null) {
                    val handler = gg.h
                    val encoder = cj()
                    ho.c.javaClass
                    encoder.a = handler
                    val frame = target as fw
                    val frameIndex = frame.a
                    // When cj.c is false, nothing further happens and no event is reported.
                    if (cj.c) {
                        ho.c.javaClass
                        try {
                            encoder.b = frame.b
                            encoder.a(frameIndex)
                            // Target is removed from gg.f, when gg.f is non-null, only after
                            // encoder.a(frameIndex) returns without throwing.
                            val pending = gg.f
                            if (pending != null) {
                                pending.remove(frame)
                            }
                            // gg.a() is read again here rather than reusing the earlier non-null
                            // result. If it is now null, an Exception event is reported instead of
                            // handing encoder.a on.
                            val instance = gg.a()
                            if (instance != null) {
                                instance.a(encoder.a as go)
                            } else {
                                val map = HashMap<String, String>()
                                // The label becomes "[ Exception ]"; the catch below builds "[
                                // EXCEPTION ]" the same way.
                                val event = "[ #event# ]".replace("#event#", "Exception")
                                map.put("site_of_error", "EncodeVideo::processScreenBitmap()")
                                map.put("reason", "ScreenVideoHandler is null, cannot finish encoding.")
                                ah.c(event, map)
                            }
                        } catch (e: Exception) {
                            ho.a("cj").javaClass
                            val map = HashMap<String, String?>()
                            val event = "[ #event# ]".replace("#event#", "EXCEPTION")
                            putWithError(map, "site_of_error", "EncodeVideo::processScreenBitmap()", e, "reason")
                            ah.c(event, map)
                        }
                    }
                } else {
                    val map = HashMap<String, String>()
                    val event = "[ #event# ]".replace("#event#", "Exception")
                    map.put("site_of_error", "JCodeArray::processImages()")
                    map.put("reason", "ScreenVideoHandler is null, cannot process bitmap")
                    ah.c(event, map)
                }
            }
            // Ids 3 and 8 finish Flutter channel work: 3 answers a method call with a null success
            // value and 8 closes the event stream. The remaining ids each make one call with the
            // cast target.
            3 -> (target as MethodChannel.Result).success(null)
            4 -> (target as Preview).notifyReset()
            5 -> AudioSource.g(target as AudioSource)
            6 -> SilentAudioStream.a(target as AudioStream.AudioStreamCallback)
            7 -> EncoderImpl.p(target as EncoderImpl)
            8 -> (target as EventChannel.EventSink).endOfStream()
            9 -> CodelessMatcher.a(target as CodelessMatcher)
            10 -> ScreenCapturerAndroid.a(target as ScreenCapturerAndroid)
            else -> AndroidComposeViewAccessibilityDelegateCompat.a(target as AndroidComposeViewAccessibilityDelegateCompat)
        }
    }
}
