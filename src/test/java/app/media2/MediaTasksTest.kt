/*
 * Runs the small media tasks synchronously and checks what they deliver: audio event tasks that
 * call one listener method with their stored values, both kinds of ReleaseTask, HandlerExecutor
 * and the blur task. Where a task posts to the main looper, the test drains the looper with
 * Robolectric's shadow before asserting. The audio test records each listener call as a list, so
 * the order of calls and the argument types are checked together.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Timebase
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.VideoCapture
import androidx.camera.video.impl.VideoCaptureConfig
import androidx.camera.video.internal.audio.AudioSource
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import app.image.blur.BlurTask
import com.google.firebase.auth.internal.zzbn
import java.util.concurrent.Executors
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaTasksTest {
    @Test
    fun audioTasksReachTheListenerWithTheirValues() {
        val calls = mutableListOf<List<Any?>>()
        val owner = zzbn().apply {
            b = object : AudioRendererEventListener {
                override fun onAudioPositionAdvancing(positionUs: Long) { calls += listOf("position", positionUs) }
                override fun onAudioUnderrun(bufferSize: Int, underrunTimestamp: Long, waitTime: Long) {
                    calls += listOf("underrun", bufferSize, underrunTimestamp, waitTime)
                }
                override fun onAudioDecoderInitialized(decoderName: String, initializedTimestamp: Long, initializationDuration: Long) {
                    calls += listOf("decoder", decoderName, initializedTimestamp, initializationDuration)
                }
                override fun onSkipSilenceEnabledChanged(enabled: Boolean) { calls += listOf("skip", enabled) }
            }
        }
        val source = AudioSource()
        // The first argument of SkipSilenceTask picks the branch. Kind 0 sends the flag to the
        // listener; kind 1 sets muted on the AudioSource and adds nothing to calls.
        listOf(
            AudioPositionTask(owner, 5), AudioUnderrunTask(owner, 7, 100, 9),
            DecoderInitTask(owner, "dec", 10, 20), SkipSilenceTask(0, owner, true), SkipSilenceTask(1, source, true),
        ).forEach { it.run() }
        // Int literals passed to the tasks arrive as Long wherever the listener parameter is Long,
        // so 5 must appear as 5L while bufferSize 7 stays an Int. A boxed Int and Long would not
        // compare equal.
        assertEquals(
            listOf(listOf("position", 5L), listOf("underrun", 7, 100L, 9L), listOf("decoder", "dec", 10L, 20L), listOf("skip", true)),
            calls,
        )
        assertEquals(true, source.muted)
    }

    @Test
    fun releaseTaskReleasesTheTrackAndTellsTheListenerOrForwardsTheCapture() {
        val track = AudioTrack.Builder().build()
        val config = AudioSink.AudioTrackConfig()
        var released: Any? = null
        val gate = ConditionVariable()
        val executor = Executors.newSingleThreadExecutor()
        // Sets DefaultAudioSink's static n0 and o0 before the release. The assertions below expect
        // this run to shut that executor down and leave n0 null.
        DefaultAudioSink.n0 = executor
        DefaultAudioSink.o0 = 1
        // Kind 0 releases the track and reports through the handler. The listener only sees config
        // after the main looper is idled, and the ConditionVariable must end up open.
        ReleaseTask(track, AudioSink.Listener { released = it }, Handler(Looper.getMainLooper()), config, gate, 0).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.state)
        assertEquals(config, released)
        assertTrue(gate.isOpen && executor.isShutdown)
        assertNull(DefaultAudioSink.n0)

        val capture = VideoCapture<Any>()
        val args = arrayOf(SurfaceEdge(), object : CameraInternal {}, VideoCaptureConfig(), Timebase.UPTIME)
        // Kind 1 passes its four arguments straight to the capture, which records them in gArgs in
        // the same order.
        ReleaseTask(capture, args[0], args[1], args[2], args[3], 1).run()
        assertArrayEquals(args, capture.gArgs)
    }

    @Test
    fun handlerExecutorRunsOnItsHandler() {
        var ran = false
        // The block runs only once the main looper is idled, which shows that execute posts to the
        // handler and does not run the block inline.
        HandlerExecutor(Handler(Looper.getMainLooper())).execute { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun blurTaskBlursRgbKeepsAlphaAndAlwaysCallsBack() {
        // A 3x3 image with a white centre pixel and black elsewhere, all at alpha 200.
        fun square() = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).apply {
            setPixels(IntArray(9) { if (it == 4) Color.argb(200, 255, 255, 255) else Color.argb(200, 0, 0, 0) }, 0, 3, 0, 0, 3, 3)
        }
        var callbacks = 0
        val blurred = square()
        BlurTask(1f, blurred, { callbacks++ }).run()
        val pixels = IntArray(9).also { blurred.getPixels(it, 0, 3, 0, 0, 3, 3) }
        // The expected values fit a 1-2-1 weighting along each axis, rounded down: the centre is
        // 255×2/4×2/4 ≈ 63, an edge is 255×2/4×1/4 ≈ 31 and a corner is 255/16 ≈ 15. Blue must
        // match red, and alpha stays 200.
        assertEquals(listOf(15, 31, 15, 31, 63, 31, 15, 31, 15), pixels.map { Color.red(it) })
        assertEquals(pixels.map { Color.red(it) }, pixels.map { Color.blue(it) })
        assertEquals(List(9) { 200 }, pixels.map { Color.alpha(it) })

        val small = square()
        // At radius 0.4 the white centre stays at 255, yet the callback still runs, bringing the
        // total to two calls.
        BlurTask(0.4f, small, { callbacks++ }).run()
        assertEquals(255, Color.red(small.getPixel(1, 1)))
        assertEquals(2, callbacks)
    }
}
