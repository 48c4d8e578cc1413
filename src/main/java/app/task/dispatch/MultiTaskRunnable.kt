/*
 * Stores a branch number and two untyped slots, and on run() casts them for the chosen branch. The
 * branches complete a worker future, notify media renderer listeners, call CameraX and WebRTC
 * helpers, run a Firebase Messaging topic task, reschedule a view-indexing timer, answer a Flutter
 * method call or deliver a font. The second constructor fixes kind 10 so a MethodChannel.Result
 * can be answered later on whichever thread runs this object. Slot types must match the kind, or
 * the casts throw ClassCastException.
 */
package app.task.dispatch

import android.graphics.Typeface
import android.util.Log
import androidx.camera.core.Preview
import androidx.camera.core.impl.CameraInternal
import androidx.camera.video.Recorder
import androidx.camera.video.VideoOutput
import androidx.core.content.res.ResourcesCompat
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.cloudwebrtc.webrtc.utils.AnyThreadSink
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.j
import com.uxcam.internals.gk
import com.uxcam.internals.jg
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import io.flutter.plugin.common.MethodChannel
import java.io.Serializable
import java.util.Objects
import java.util.Timer
import java.util.TimerTask
import org.webrtc.VideoFrame
import org.webrtc.VideoSource

/**
 * Runs one of several deferred tasks, selected by [kind], on [target] and [payload].
 */
public class MultiTaskRunnable : Runnable {
  /**
   * Selects the branch in run(); any value outside 0 to 11 is treated as a font-retrieval callback
   * on a FontCallback.
   */
  public val kind: Int

  public val target: Any?

  public val payload: Any?

  public constructor(kind: Int, target: Any?, payload: Any?) {
    this.kind = kind
    this.target = target
    this.payload = payload
  }

  /**
   * Shortcut for kind 10, which passes payload as the success value of the result.
   */
  public constructor(target: MethodChannel.Result?, payload: Serializable?) {
    this.kind = 10
    this.target = target
    this.payload = payload
  }

  override public fun run(): Unit {
    when (this.kind) {
      0 -> {
        val worker = target as ConstraintTrackingWorker
        val innerFuture = payload as ListenableFuture<out ListenableWorker.Result>
        // Holding the worker's lock makes the check of worker.c and the setting of the future one
        // step: when the flag is set the future ends with Retry, otherwise it follows innerFuture.
        synchronized(worker.b) {
          if (worker.c) {
            worker.future.set(ListenableWorker.Result.Retry())
          } else {
            worker.future.setFuture(innerFuture)
          }
        }
      }
      1 -> {
        val dispatcher = target as ScalingMatrix
        val counters = payload as DecoderCounters
        // Synchronize on the counters so their latest values are visible before reporting.
        synchronized(counters) {}
        // The listener is read only after the counters block, so it receives the counters as they
        // stood after that lock.
        val listener = dispatcher.b as VideoRendererEventListener
        listener.onVideoDisabled(counters)
      }
      2 -> {
        val dispatcher = target as zzbn
        (dispatcher.b as AudioRendererEventListener)
          .onAudioEnabled(payload as androidx.media3.exoplayer.DecoderCounters?)
      }
      // Kinds 3, 4, 7 and 9 pass both slots, cast to their types, straight to a static helper on
      // the target's class.
      3 -> Preview.b(target as Preview?, payload as CameraInternal?)
      4 -> Recorder.g(target as Recorder?, payload as VideoOutput.SourceState?)
      5 -> {
        val dispatcher = target as jg
        val counters = payload as androidx.media3.exoplayer.DecoderCounters
        // Synchronize on the counters so their latest values are visible before reporting.
        synchronized(counters) {}
        val listener = dispatcher.c as androidx.media3.exoplayer.video.VideoRendererEventListener
        listener.onVideoDisabled(counters)
      }
      6 -> {
        val arguments = target as Map<*, *>
        val source = payload as TaskCompletionSource<Any?>
        try {
          val messaging = FirebaseMessaging.getInstance()
          // A missing "topic" key throws NullPointerException, which the catch turns into a failed
          // task.
          val topic = Objects.requireNonNull(arguments["topic"]) as String
          // onSuccessTask runs the topic step only after task h succeeds, and Tasks.await blocks
          // this thread until that step ends, so any failure arrives as an exception and fails
          // source.
          Tasks.await(messaging.h.onSuccessTask(j(topic)))
          source.setResult(null)
        } catch (e: Exception) {
          source.setException(e)
        }
      }
      7 -> AnyThreadSink.a(target as AnyThreadSink?, payload)
      8 -> {
        val indexer = target as ViewIndexer
        val indexingTask = payload as TimerTask
        // If CrashShield has marked ViewIndexer as crashing, this branch does nothing.
        if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
          try {
            try {
              // The old timer is cancelled before the new one is stored, so it stops running once
              // it is replaced.
              val previousTimer = indexer.c
              if (previousTimer != null) {
                previousTimer.cancel()
              }
              indexer.d = null
              val timer = Timer()
              // The indexing task starts at once and then repeats every 1000 ms.
              timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
              indexer.c = timer
            } catch (e: Exception) {
              // Exceptions from scheduling are only logged; other Throwables reach the outer catch
              // and go to CrashShieldHandler.
              Log.e(ViewIndexer.e, "Error scheduling indexing job", e)
            }
          } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(ViewIndexer::class.java, e)
          }
        }
      }
      9 -> VideoSource.c(target as VideoSource?, payload as VideoFrame?)
      10 -> {
        // When no result was given, kind 10 does nothing.
        val result = target as MethodChannel.Result?
        if (result != null) {
          result.success(payload as Serializable?)
        }
      }
      11 -> {
        val dispatcher = target as gk
        (dispatcher.b as com.google.android.exoplayer2.audio.AudioRendererEventListener)
          .onAudioDecoderReleased(payload as String?)
      }
      else -> (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface?)
    }
  }
}
