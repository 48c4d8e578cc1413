/*
 * Runs UiTaskRunnable for kinds 0 to 12, one target each, and checks view visibility, counters and
 * the objects handed on. A FaceRun with fake camera shadows and native graphics supplies the face
 * screen and fragment. Their views are first set to the opposite of what the kinds should leave,
 * so each change is visible.
 */
package app.ui

import DartReply
import EventRecorder
import FaceRun
import FakeCamera
import FakeCameraReader
import android.view.View
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.Futures
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import com.appsflyer.internal.AFe1ySDK
import com.facebook.appevents.`AppEventsManager$start$1`
import com.mr.flutter.plugin.filepicker.MethodResultWrapper
import com.uxcam.internals.ao
import io.livekit.plugin.Visualizer
import java.util.concurrent.*
import org.apache.tika.parser.external.ExternalParser
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.*

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FakeCamera::class, FakeCameraReader::class])
class UiTaskRunnableTest {
    @Test
    fun everyKindDoesItsWork() {
        val run = FaceRun()
        run.screen.progressView.visibility = View.VISIBLE
        val fragment = run.fragment.apply { btnCapture.visibility = View.GONE; tvLoading.visibility = View.VISIBLE }
        // The timer start is set 500 ms back, so the elapsed value checked below must be at least
        // 500.
        val (handler, timer, request) = Triple(DelayMetCommandHandler(), ao().apply { b = System.currentTimeMillis() - 500 }, SurfaceRequest())
        val (surface, af) = DeferrableSurface() to AFe1ySDK()
        // The executor is shut down at once, so the hour-long task never runs and no thread is
        // left behind.
        val scheduled = Executors.newSingleThreadScheduledExecutor().run { schedule({}, 1, TimeUnit.HOURS).also { shutdownNow() } }
        val (latch, sink, reply) = Triple(CountDownLatch(1), EventRecorder(), DartReply())
        val stream = "x".byteInputStream()
        for ((target, kind) in listOf(handler to 0, timer to 1, run.screen to 2, fragment to 3, request to 4, scheduled to 5, surface to 6, af to 7,
                latch to 8, `AppEventsManager$start$1`() to 9, Visualizer().apply { c = sink; f = "levels" } to 10, stream to 11, MethodResultWrapper(reply) to 12)) {
            UiTaskRunnable(target, kind).run()
        }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(run.screen.progressView.visibility, fragment.btnCapture.visibility, fragment.tvLoading.visibility))
        // Among other effects, kind 6 leaves the surface use count at -1 and kind 8 counts the
        // latch down to 0.
        assertEquals(listOf(1, true, 1, -1, 1, 0L, true), listOf(handler.aRuns, timer.c.b_2 >= 500, request.dRuns, surface.useCount, af.revenueDataRuns, latch.count, reply.notImplemented))
        assertEquals(listOf(scheduled, stream, "levels"), listOf(Futures.bGiven, ExternalParser.aGiven, sink.events.single()))
    }
}
