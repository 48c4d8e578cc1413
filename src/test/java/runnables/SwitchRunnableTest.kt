/*
 * Checks SwitchRunnable, whose integer kind picks what run does with its target: finish a work
 * item, complete a result, end a stream, start a constraint-tracked worker, or process a captured
 * frame. Worker tests build a ConstraintTrackingWorker through tracking, which stores a WorkSpec
 * and runs tasks on the calling thread, so each future is settled when run returns. The frame
 * tests set static fields on gg and cj before each run and read results back from cj and ah, so
 * the order of those assignments matters.
 */
package runnables

import android.content.Context
import androidx.camera.core.Preview
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioStream
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.work.*
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.facebook.appevents.codeless.CodelessMatcher
import com.uxcam.internals.*
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.util.UUID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.ScreenCapturerAndroid

/**
 * Shared so tests can check that the tracking worker passes on this exact result.
 */
val delegateResult = ListenableWorker.Result.Failure()

class DelegateWorker(context: Context, parameters: WorkerParameters) : ListenableWorker(context, parameters) {
    // Returns an already completed future, so the tracking worker can take the result at once.
    override fun startWork() = SettableFuture.create<Result>().apply { set(delegateResult) }
}

class ThrowingWorker(context: Context, parameters: WorkerParameters) : ListenableWorker(context, parameters) {
    /**
     * Throws from startWork, so tests see how the tracking worker treats a delegate that cannot
     * start.
     */
    override fun startWork(): SettableFuture<Result> = throw IllegalStateException("cannot start")
}

@RunWith(RobolectricTestRunner::class)
class SwitchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun everyKindWorksOnItsTarget() {
        val got = mutableListOf<Any?>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { got += "success $result" }
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        }
        val sink = object : EventChannel.EventSink {
            override fun success(event: Any?) {}
            override fun error(code: String, message: String?, details: Any?) {}
            override fun endOfStream() { got += "end" }
        }
        val worker = CoroutineWorker(); val preview = Preview(); val audio = AudioSource(); val encoder = EncoderImpl()
        val matcher = CodelessMatcher(); val capturer = ScreenCapturerAndroid(); val compose = AndroidComposeViewAccessibilityDelegateCompat()
        listOf(worker, result, preview, audio, AudioStream.AudioStreamCallback { got += "silenced $it" }, encoder, sink, matcher, capturer, compose)
            .zip(listOf(0, 3, 4, 5, 6, 7, 8, 9, 10, 11)).forEach { (target, kind) -> SwitchRunnable(target, kind).run() }
        // Only result, the audio callback and the sink add to got: success with null, the callback
        // with true, and end of stream.
        assertEquals(listOf("success null", "silenced true", "end"), got)
        // Every other target must have run its action exactly once.
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1),
            listOf(worker.aRuns, preview.resets, audio.gRuns, encoder.pRuns, matcher.aRuns, capturer.aRuns, compose.aRuns))

        // Marks charging as met, so a worker whose spec needs only charging may start its
        // delegate.
        WorkManagerImpl.getInstance(context).j.met += "charging"
        val met = tracking(DelegateWorker::class.java.name)
        SwitchRunnable(met, 1).run()
        // Kind 1 starts the delegate named in the input and passes its result through unchanged.
        assertSame(delegateResult, met.future.get())
        assertTrue(met.e is DelegateWorker)

        val frame = fw(4, "image")
        val handler = gg()
        val videoHandler = go()
        gg.instance = handler
        gg.h = videoHandler
        gg.f = gg.FrameQueue().apply { add(frame) }
        cj.c = true
        // With a queued frame and gg.instance set, kind 2 must encode frame 4, drain the queue and
        // record videoHandler as finished.
        SwitchRunnable(frame, 2).run()
        assertEquals(4, cj.encoded.last())
        assertTrue(gg.f.isEmpty())
        assertSame(videoHandler, handler.finished)
    }

    @Test
    fun missingOrWrongScreenHandlersAreReported() {
        val frame = fw(4, "image")
        gg.instance = null
        // With gg.instance null the run is reported as an exception at
        // JCodeArray::processImages().
        SwitchRunnable(frame, 2).run()
        assertEquals("[ Exception ]", ah.reported.last()[0])
        assertEquals("JCodeArray::processImages()", (ah.reported.last()[1] as Map<*, *>)["site_of_error"])

        gg.instance = gg()
        gg.f = gg.FrameQueue().apply { add(frame) }
        cj.c = true
        // A handler of the wrong type fails after encoding: reported with the failure.
        val reports = ah.reported.size
        gg.h = "not a handler"
        SwitchRunnable(frame, 2).run()
        // Exactly one new report, so the cast failure is reported once.
        assertEquals(reports + 1, ah.reported.size)
        assertEquals("[ EXCEPTION ]", ah.reported.last()[0])
        val details = ah.reported.last()[1] as Map<*, *>
        assertEquals("EncodeVideo::processScreenBitmap()", details["site_of_error"])
        // The reason carries the cast failure's message.
        assertTrue((details["reason"] as String).contains("cannot be cast"))

        cj.c = false // encoding off: nothing encoded, nothing reported
        val encoded = cj.encoded.size
        SwitchRunnable(fw(5, "image"), 2).run()
        assertEquals(encoded, cj.encoded.size)
        assertEquals(reports + 1, ah.reported.size)
    }

    /**
     * Builds a tracking worker for delegate: the class name goes into its input data, spec, unless
     * null, becomes a stored WorkSpec under the worker's id, and the executor runs each task
     * inline so run finishes before any future is read.
     */
    private fun tracking(delegate: String, spec: Set<String>? = setOf("charging")): ConstraintTrackingWorker {
        val id = UUID.randomUUID()
        val input = Data(mapOf("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME" to delegate))
        if (spec != null) WorkManagerImpl.getInstance(context).c.workSpecDao().specs[id.toString()] = WorkSpec(id.toString(), spec)
        return ConstraintTrackingWorker(context, WorkerParameters(id, input, { it.run() }, WorkerFactory()))
    }

    /**
     * Result classes are compared by simple name, such as Retry or Failure.
     */
    private fun result(worker: ConstraintTrackingWorker) = worker.future.get().javaClass.simpleName

    @Test
    fun constraintTrackingFailsOrRetriesWhenTheDelegateCannotRun() {
        WorkManagerImpl.getInstance(context).j.met += "charging"

        // idle is not met, so the delegate cannot start and the work is retried.
        val unmet = tracking(DelegateWorker::class.java.name, setOf("charging", "idle"))
        SwitchRunnable(unmet, 1).run()
        assertEquals("Retry", result(unmet))

        // No stored spec for the id ends in Failure.
        val noSpec = tracking(DelegateWorker::class.java.name, spec = null)
        SwitchRunnable(noSpec, 1).run()
        assertEquals("Failure", result(noSpec))
        // An empty or unknown class name yields no delegate, giving Failure.
        for (name in listOf("", "no.such.Worker")) {
            val bad = tracking(name)
            SwitchRunnable(bad, 1).run()
            assertEquals("Failure", result(bad))
        }
        val throwing = tracking(ThrowingWorker::class.java.name)
        SwitchRunnable(throwing, 1).run()
        // A delegate that throws while starting fails the work.
        assertEquals("Failure", result(throwing))
        // The same throw with c set yields Retry instead.
        val throwingAfterChange = tracking(ThrowingWorker::class.java.name).apply { c = true }
        SwitchRunnable(throwingAfterChange, 1).run()
        assertEquals("Retry", result(throwingAfterChange))

        val cancelled = tracking(DelegateWorker::class.java.name).apply { future.cancel(true) }
        SwitchRunnable(cancelled, 1).run()
        // A future cancelled before run means the delegate is never created.
        assertFalse(cancelled.e is DelegateWorker)
    }
}
