package app.tasks2

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import androidx.activity.ComponentDialog
import androidx.profileinstaller.ProfileInstaller
import com.appsflyer.internal.AFd1kSDK
import com.appsflyer.internal.AFj1mSDK
import com.google.common.io.CharSource
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.ah
import com.uxcam.internals.bt
import com.uxcam.internals.cl
import com.uxcam.internals.df
import com.uxcam.internals.gg
import com.uxcam.screenshot.utils.ScreenShotBitmapUtil
import java.io.BufferedReader
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.SurfaceTextureHelper
import org.webrtc.YuvConverter

@RunWith(RobolectricTestRunner::class)
class MultiTaskRunnableTest {
    private fun <T> egl(type: Class<T>) = type.getDeclaredConstructor(Long::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(1L)
    private val told = mutableListOf<String>()
    private fun encoder() = object : df() {
        override fun a(time: Long) { super.a(time); gg.g = true }
    }.apply { a.add(object : cl { override fun a() { told += "done" }; override fun b() { told += "failed" } }) }

    @Test
    fun everyKindDoesItsWork() {
        ScreenShotBitmapUtil.getInstance().apply { c = 721; d = 1283 }
        gg.g = false
        val encoder = encoder().apply { g.a = egl(EGLDisplay::class.java); g.b = egl(EGLContext::class.java); g.c = egl(EGLSurface::class.java) }
        MultiTaskRunnable(encoder, 0).run()
        assertEquals(listOf(720, 1280, 150000), listOf(encoder.c, encoder.d, encoder.e))
        assertEquals(listOf("prepare", "frame", "drain true", "release"), encoder.steps)
        assertEquals(listOf("eglMakeCurrent"), df.aa.checked)
        assert(bt.K.l().f > 0)
        assertEquals(listOf("done"), told)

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
    fun aFailedEncodingIsReportedAndTold() {
        gg.g = false
        val encoder = encoder()
        MultiTaskRunnable(encoder, 0).run()
        assertEquals(listOf("prepare", "release"), encoder.steps)
        assertEquals("GLMediaCodecEncoder::encodeVideoToMp4()", (ah.reported.last()[1] as Map<*, *>)["site_of_error"])
        assertEquals(listOf("failed"), told)
    }
}
