/*
 * Runs this package's ActionRunnable once for kinds 0 to 8, with kind 1 acting on a live face
 * screen fragment, and checks each effect. The fragment is first put in a busy state: a feedback
 * message, a visible loader and a red frame. The assertions can then show that kind 1 reset all
 * three. Native graphics mode is needed to draw the mask drawable into a bitmap and read a real
 * pixel back.
 */
package app.tasks2

import FaceRun
import FakeCamera
import FakeCameraReader
import android.graphics.*
import android.view.View
import android.widget.ImageView
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.profileinstaller.ProfileInstaller
import br.com.dalterio.facesdk.R
import com.appsflyer.internal.*
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.firebase.installations.FirebaseInstallations
import com.uxcam.internals.gg
import java.util.concurrent.CountDownLatch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.*

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FakeCamera::class, FakeCameraReader::class])
class ActionRunnableTest {
    @Test
    fun everyKindDoesItsWork() {
        val run = FaceRun()
        val fragment = run.fragment.apply { tvFeedbackMessage.text = "Too far"; tvLoading.visibility = View.VISIBLE; maskFormatView.setFrameColor(Color.RED) }
        // Both static fields are cleared first, so their non-null checks can only pass through
        // this run.
        gg.k = null; ProfileInstaller.written = null
        val latch = CountDownLatch(1)
        var configured = 0
        val (encoder, af, aj) = Triple(EncoderImpl(), AFb1rSDK(), AFj1mSDK())
        val (installations, collector) = FirebaseInstallations() to DefaultAnalyticsCollector()
        for ((target, kind) in listOf(latch to 0, fragment to 1, CameraStateRegistry.OnConfigureAvailableListener { configured++ } to 2,
                encoder to 3, af to 4, aj to 5, installations to 6, run.app to 7, collector to 8)) {
            ActionRunnable(target, kind).run()
        }
        // Keeps processing pending work until ProfileInstaller.written is set, because kind 7 does
        // not finish that write inside run.
        run.idle { ProfileInstaller.written != null }
        // The top pixel of the mask frame: drawn in the configured white
        val frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also {
            fragment.view!!.findViewById<ImageView>(R.id.ivMaskFormat).drawable.apply { setBounds(0, 0, 100, 100) }.draw(Canvas(it))
        }.getPixel(50, 2)
        assertEquals(listOf(0L, true, "", View.GONE, Color.WHITE), listOf(latch.count, gg.k != null, fragment.tvFeedbackMessage.text.toString(), fragment.tvLoading.visibility, frame))
        // Each of the five counted targets must have one call. The collector must hold exactly one
        // event flag and have f released.
        assertEquals(listOf(1, 1, 1, 1, 1, listOf(1028), true), listOf(configured, encoder.iRuns, af.gRuns, aj.bRuns, installations.aRuns, collector.eventFlags, collector.f.released))
        assertSame(run.app, ProfileInstaller.written)
    }
}
