/*
 * Tests this package's DispatchRunnable, MultiTaskRunnable and VideoFileFilter. The two runnables
 * take a target and a kind. Each test runs a kind once and reads back counters, flags or static
 * fields that the target records. The encoder kind of MultiTaskRunnable gets the most attention.
 * multiTask gives it EGL handles and a screen size and checks the steps and dimensions.
 * encodingFails leaves the handles out and checks that only prepare and release run and that the
 * failure is reported.
 */
package app.tasks2

import DartReply
import android.opengl.*
import androidx.activity.*
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.profileinstaller.ProfileInstaller
import com.appsflyer.internal.*
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.google.common.io.CharSource
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.*
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.utils.ScreenShotBitmapUtil
import java.io.*
import java.nio.ByteBuffer
import java.nio.file.Files
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import org.webrtc.*

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun kinds() {
        // Kind 0 on a recorder with g set must clear n and the module state flags e and o. It must
        // also record a pause of true and then false on c, reset gg.j from 5 to 0, and run b once.
        gg.j = 5
        val recorder = eb().apply { g = true }
        DispatchRunnable(recorder, 0).run()
        val state = ScreenshotModule.s.j
        assertEquals(listOf(false, false, false, listOf(true, false), 0L, 1), listOf(state.e, state.o, recorder.n, recorder.c.paused, gg.j, recorder.b.runs))
        // With g unset, kind 0 sets o on the recorder.
        val paused = eb().apply { g = false }
        DispatchRunnable(paused, 0).run()
        assertTrue(paused.o)

        // Kind 1 answers the reply with notImplemented, and kind 2 finishes the activity.
        assertTrue(DartReply().also { DispatchRunnable(it, 1).run() }.notImplemented)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        DispatchRunnable(activity, 2).run()
        assertTrue(activity.isFinishing)
        var events = 0
        DispatchRunnable(CameraStateRegistry.OnOpenAvailableListener { events++ }, 3).run()
        DispatchRunnable(SurfaceOutput { events++ }, 4).run()
        assertEquals(2, events)
        // Kinds 5 to 10 each call one method of the target at the matching index, so every counter
        // must read 1.
        val t = listOf(DualSurfaceProcessorNode(), EncoderImpl(), AudioSwitchManager(), EglRenderer(), SurfaceTextureHelper(), FirebaseInstallations())
        t.forEachIndexed { i, it -> DispatchRunnable(it, 5 + i).run() }
        assertEquals(listOf(1, 1, 1, 1, 1, 1), listOf((t[0] as DualSurfaceProcessorNode).aRuns, (t[1] as EncoderImpl).cRuns,
            (t[2] as AudioSwitchManager).hRuns, (t[3] as EglRenderer).fRuns, (t[4] as SurfaceTextureHelper).cRuns, (t[5] as FirebaseInstallations).cRuns))
    }

    @Test
    fun interrupts() {
        val recorder = eb().apply { n = true }
        // An interrupted thread makes kind 0 clear n and log under the tag checked below. A null
        // target for kind 1 is logged rather than thrown.
        Thread.currentThread().interrupt()
        DispatchRunnable(recorder, 0).run()
        assertEquals(listOf(false, "UXCam"), listOf(recorder.n, ho.tags.last()))
        DispatchRunnable(null, 1).run()
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit-flutter").isNotEmpty())
    }

    @Test
    fun videoFileFilter() {
        val dir = Files.createTempDirectory("v").toFile()
        // The filter keys on the decimal hash code of the name it was given.
        val key = "app".hashCode().toString()
        fun file(name: String, bytes: Int) = File(dir, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }.name
        val filter = VideoFileFilter(aq(), "app")
        val names = listOf(file("a$key.mp4", 4), file("b$key.mp4", 0), file("c.mp4", 4), file("d$key.txt", 4))
        file("e$key/1.mp4", 4)
        file("f$key/1.mp4", 4); file("f$key/data", 0)
        // Accepted: a non-empty .mp4 file whose name holds the key, and the e directory. Rejected:
        // an empty file, a name without the key, a non-mp4 file, and the f directory, which
        // differs from e only by an extra empty file named data.
        assertEquals(listOf(true, false, false, false, true, false), (names + listOf("e$key", "f$key")).map { filter.accept(dir, it) })
    }

    // Calls the private long constructor of an EGL handle class, so the encoder gets non-null
    // display, context and surface objects.
    private fun <T> egl(type: Class<T>) = type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(1L)
    private val told = mutableListOf<String>()
    // An encoder whose a(time) also sets gg.g, with a listener that records done or failed in
    // told.
    private fun encoder() = object : df() {
        override fun a(time: Long) { super.a(time); gg.g = true }
    }.apply { a.add(object : cl { override fun a() { told += "done" }; override fun b() { told += "failed" } }) }

    @Test
    fun multiTask() {
        // The screen size 721 by 1283 must come out as 720 by 1280, so the encoder rounds the size
        // down rather than using it as given.
        ScreenShotBitmapUtil.getInstance().apply { c = 721; d = 1283 }
        gg.g = false
        val encoder = encoder().apply { g.a = egl(EGLDisplay::class.java); g.b = egl(EGLContext::class.java); g.c = egl(EGLSurface::class.java) }
        MultiTaskRunnable(encoder, 0).run()
        assertEquals(listOf(720, 1280, 150000), listOf(encoder.c, encoder.d, encoder.e))
        // Step order on success: prepare, one frame, a drain with true, then release. The listener
        // hears done.
        assertEquals(listOf("prepare", "frame", "drain true", "release"), encoder.steps)
        assertEquals("eglMakeCurrent", df.aa.checked.last())
        assert(bt.K.l().f > 0)
        assertEquals(listOf("done"), told)

        // Kinds 1, 2, 3, 5 and 7 each call one method of their target once. Kinds 4, 6 and 8 hand
        // their target to a static slot checked below.
        val dialog = ComponentDialog().also { MultiTaskRunnable(it, 1).run() }
        val queue = AFd1kSDK().also { MultiTaskRunnable(it, 2).run() }
        val sdk = AFj1mSDK().also { MultiTaskRunnable(it, 3).run() }
        val helper = SurfaceTextureHelper().also { MultiTaskRunnable(it, 5).run() }
        val installations = FirebaseInstallations().also { MultiTaskRunnable(it, 7).run() }
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(dialog.aRuns, queue.aRuns, sdk.aRuns, helper.bRuns, installations.bRuns))
        val reader = BufferedReader("x".reader())
        MultiTaskRunnable(reader, 4).run()
        val buffer = ByteBuffer.allocate(1)
        MultiTaskRunnable(buffer, 6).run()
        assertEquals(listOf(reader, buffer), listOf(CharSource.lastReader, YuvConverter.lastBuffer))
        val context = RuntimeEnvironment.getApplication()
        MultiTaskRunnable(context, 8).run()
        assertSame(context, ProfileInstaller.written)
    }

    @Test
    fun encodingFails() {
        // Without the EGL handles that multiTask sets, encoding stops after prepare. Release still
        // runs, the error is reported with this method as its site, and the listener hears failed.
        gg.g = false
        val encoder = encoder()
        MultiTaskRunnable(encoder, 0).run()
        assertEquals(listOf("prepare", "release"), encoder.steps)
        assertEquals("GLMediaCodecEncoder::encodeVideoToMp4()", (ah.reported.last()[1] as Map<*, *>)["site_of_error"])
        assertEquals(listOf("failed"), told)
    }
}
