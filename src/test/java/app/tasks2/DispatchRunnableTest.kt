package app.tasks2

import androidx.activity.ComponentActivity
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.video.internal.encoder.EncoderImpl
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.aq
import com.uxcam.internals.eb
import com.uxcam.internals.gg
import com.uxcam.internals.ho
import com.uxcam.screenshot.di.ScreenshotModule
import DartReply
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.webrtc.EglRenderer
import org.webrtc.SurfaceTextureHelper

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun everyKindReachesItsTarget() {
        gg.j = 5
        val recorder = eb().apply { g = true }
        DispatchRunnable(recorder, 0).run()
        val state = ScreenshotModule.s.j
        assertEquals(listOf(false, false, false, listOf(true, false), 0L, 1), listOf(state.e, state.o, recorder.n, recorder.c.paused, gg.j, recorder.b.runs))
        val paused = eb().apply { g = false }
        DispatchRunnable(paused, 0).run()
        assertTrue(paused.o)

        val reply = DartReply()
        DispatchRunnable(reply, 1).run()
        assertTrue(reply.notImplemented)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        DispatchRunnable(activity, 2).run()
        assertTrue(activity.isFinishing)
        var events = 0
        DispatchRunnable(CameraStateRegistry.OnOpenAvailableListener { events++ }, 3).run()
        DispatchRunnable(SurfaceOutput { events++ }, 4).run()
        assertEquals(2, events)
        val node = DualSurfaceProcessorNode().also { DispatchRunnable(it, 5).run() }
        val encoder = EncoderImpl().also { DispatchRunnable(it, 6).run() }
        val audio = AudioSwitchManager().also { DispatchRunnable(it, 7).run() }
        val renderer = EglRenderer().also { DispatchRunnable(it, 8).run() }
        val helper = SurfaceTextureHelper().also { DispatchRunnable(it, 9).run() }
        val installations = FirebaseInstallations().also { DispatchRunnable(it, 10).run() }
        assertEquals(listOf(1, 1, 1, 1, 1, 1), listOf(node.aRuns, encoder.cRuns, audio.hRuns, renderer.fRuns, helper.cRuns, installations.cRuns))
    }

    @Test
    fun interruptsAndNullResultsAreReported() {
        val recorder = eb().apply { n = true }
        Thread.currentThread().interrupt()
        DispatchRunnable(recorder, 0).run()
        assertEquals(listOf(false, "UXCam"), listOf(recorder.n, ho.tags.last()))
        DispatchRunnable(null, 1).run()
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit-flutter").isNotEmpty())
    }

    @Test
    fun videoFileFilterTakesNonEmptyVideosOfTheKey() {
        val dir = Files.createTempDirectory("v").toFile()
        val key = "app".hashCode().toString()
        fun file(name: String, bytes: Int) = File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }.name
        val filter = VideoFileFilter(aq(), "app")
        val names = listOf(file("a$key.mp4", 4), file("b$key.mp4", 0), file("c.mp4", 4), file("d$key.txt", 4))
        file("e$key/1.mp4", 4)
        file("f$key/1.mp4", 4); file("f$key/data", 0)
        assertEquals(listOf(true, false, false, false, true, false), (names + listOf("e$key", "f$key")).map { filter.accept(dir, it) })
    }
}
