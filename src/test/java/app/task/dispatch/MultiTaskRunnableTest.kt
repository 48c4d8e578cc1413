/*
 * Exercises MultiTaskRunnable, which pairs an integer kind with a target and an argument, or a
 * reply with a value, and forwards the argument to the matching target method when run. The first
 * test walks most kinds: worker futures, renderer listeners held in a field of the target, a font
 * callback, camera and recorder state calls, a sink, a video source and the two-argument reply
 * form. The other tests cover kinds that branch. Kind 6 completes or fails a TaskCompletionSource
 * from a topic map, and kind 8 replaces a view indexer's timer before scheduling a task.
 */
package app.task.dispatch

import DartReply
import android.graphics.Typeface
import androidx.camera.core.Preview
import androidx.camera.core.impl.CameraInternal
import androidx.camera.video.*
import androidx.core.content.res.ResourcesCompat
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.runnable.ListenableDone
import com.cloudwebrtc.webrtc.utils.AnyThreadSink
import com.facebook.appevents.codeless.ViewIndexer
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.gms.tasks.*
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.internals.gk
import com.uxcam.internals.jg
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import java.util.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.*

@RunWith(RobolectricTestRunner::class)
class MultiTaskRunnableTest {
    @Test
    fun everyKindReachesItsTarget() {
        // With c set, kind 0 only has to leave a Retry in the worker's future. The second worker,
        // with c unset, must pass the wrapped result through as the same instance, which the timed
        // get waits up to two seconds for.
        val retrying = ConstraintTrackingWorker().apply { c = true }
        MultiTaskRunnable(0, retrying, ListenableDone(ListenableWorker.Result.Retry())).run()
        assertTrue(retrying.future.get() is ListenableWorker.Result.Retry)
        val working = ConstraintTrackingWorker()
        val inner = ListenableWorker.Result.Retry()
        MultiTaskRunnable(0, working, ListenableDone<ListenableWorker.Result>(inner)).run()
        assertSame(inner, working.future.get(2, TimeUnit.SECONDS))

        // Every listener below appends its argument here. The final list therefore checks both
        // that kinds 1, 2, 5, 11 and 12 reached the listener stored on their target and the order
        // in which they ran.
        val seen = mutableListOf<Any?>()
        val exoCounters = DecoderCounters()
        MultiTaskRunnable(1, ScalingMatrix().apply {
            b = object : com.google.android.exoplayer2.video.VideoRendererEventListener {
                override fun onVideoDisabled(counters: DecoderCounters) { seen += counters }
            }
        }, exoCounters).run()
        val counters = androidx.media3.exoplayer.DecoderCounters()
        MultiTaskRunnable(2, zzbn().apply {
            b = object : androidx.media3.exoplayer.audio.AudioRendererEventListener {
                override fun onAudioEnabled(c: androidx.media3.exoplayer.DecoderCounters?) { seen += c }
            }
        }, counters).run()
        MultiTaskRunnable(5, jg().apply {
            c = object : androidx.media3.exoplayer.video.VideoRendererEventListener {
                override fun onVideoDisabled(c: androidx.media3.exoplayer.DecoderCounters) { seen += c }
            }
        }, counters).run()
        MultiTaskRunnable(11, gk().apply {
            b = object : com.google.android.exoplayer2.audio.AudioRendererEventListener {
                override fun onAudioDecoderReleased(name: String?) { seen += name }
            }
        }, "c2.decoder").run()
        val typeface = Typeface.DEFAULT
        MultiTaskRunnable(12, object : ResourcesCompat.FontCallback() {
            override fun onFontRetrieved(t: Typeface?) { seen += t }
        }, typeface).run()
        assertEquals(listOf(exoCounters, counters, counters, "c2.decoder", typeface), seen)

        val preview = Preview()
        val camera = object : CameraInternal {}
        MultiTaskRunnable(3, preview, camera).run()
        // Preview and Recorder record static calls as a method name followed by receiver and
        // argument. The last entry shows which method kind 3 or kind 4 called.
        assertEquals(listOf("b", preview, camera), Preview.calls.last())
        val recorder = Recorder()
        MultiTaskRunnable(4, recorder, VideoOutput.SourceState.INACTIVE).run()
        assertEquals(listOf("g", recorder, VideoOutput.SourceState.INACTIVE), Recorder.calls.last())
        val sink = AnyThreadSink()
        MultiTaskRunnable(7, sink, "event").run()
        assertEquals(listOf("event"), sink.events)
        val source = VideoSource()
        val frame = VideoFrame()
        MultiTaskRunnable(9, source, frame).run()
        assertEquals(listOf(frame), source.frames)
        val reply = DartReply()
        // The two-argument form sends the value to the reply. With a null reply the run must
        // finish without throwing, and the first reply still holds done.
        MultiTaskRunnable(reply, "done").run()
        MultiTaskRunnable(null, "nobody").run()
        assertEquals("done", reply.value)
    }

    @Test
    fun topicOperationCompletesTheSourceOrFails() {
        val done = TaskCompletionSource<Any?>()
        // Kind 6 reads the topic key from the map. On success the source completes with null and
        // the messaging instance records the topic.
        MultiTaskRunnable(6, mapOf("topic" to "news"), done).run()
        assertEquals(null, Tasks.await(done.task))
        assertEquals(listOf("news"), Tasks.await(FirebaseMessaging.getInstance().h).topics)
        val missing = TaskCompletionSource<Any?>()
        // Without a topic key the source is failed with a NullPointerException. Because the test
        // goes on, the exception does not escape run.
        MultiTaskRunnable(6, emptyMap<String, Any>(), missing).run()
        assertTrue(missing.task.exception is NullPointerException)
    }

    @Test
    fun viewIndexerScheduleReplacesTheTimerAndRunsTheTask() {
        // Starts with a live timer in c and a value in d, so the test can see kind 8 clear d and
        // install a new timer.
        val indexer = ViewIndexer().apply { c = Timer(); d = "tree" }
        val old = indexer.c
        // A count of two means the task must run twice within three seconds, so kind 8 has to
        // schedule it to repeat.
        val ran = CountDownLatch(2)
        MultiTaskRunnable(8, indexer, object : TimerTask() { override fun run() = ran.countDown() }).run()
        assertTrue(ran.await(3, TimeUnit.SECONDS))
        assertEquals(null, indexer.d)
        assertTrue(indexer.c !== old)
        // Cancels the new timer so the repeating task stops before the next case.
        indexer.c.cancel()
        val used = object : TimerTask() { override fun run() {} }
        // A task that is already scheduled cannot be scheduled again. The last run must finish
        // without the IllegalStateException from Timer reaching the test.
        Timer().schedule(used, 0L)
        MultiTaskRunnable(8, indexer, used).run()
    }
}
