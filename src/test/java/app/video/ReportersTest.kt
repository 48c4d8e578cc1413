package app.video

import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportersTest {
    @Test
    fun reportersHandTheirValuesToTheVideoListener() {
        val calls = mutableListOf<List<Any?>>()
        val owner = ScalingMatrix().apply {
            b = object : VideoRendererEventListener {
                override fun onDroppedFrames(count: Int, elapsedMs: Long) { calls += listOf("dropped", count, elapsedMs) }
                override fun onVideoFrameProcessingOffset(frameCount: Int, totalProcessingOffsetUs: Long) { calls += listOf("offset", frameCount, totalProcessingOffsetUs) }
                override fun onRenderedFirstFrame(renderTimeMs: Long, output: Any?) { calls += listOf("first", renderTimeMs, output) }
                override fun onVideoDecoderInitialized(initializedTimestampMs: Long, decoderName: String?, initializationDurationMs: Long) { calls += listOf("init", initializedTimestampMs, decoderName, initializationDurationMs) }
            }
        }
        DroppedFramesReporter(3, 40L, owner).run()
        FrameProcessingOffsetReporter(5, 900L, owner).run()
        RenderedFirstFrameReporter(owner, "surface", 12L).run()
        VideoDecoderInitReporter(owner, "c2.decoder", 100L, 8L).run()
        assertEquals(listOf(listOf("dropped", 3, 40L), listOf("offset", 5, 900L), listOf("first", 12L, "surface"),
            listOf("init", 100L, "c2.decoder", 8L)), calls)

        assertThrows(NullPointerException::class.java) { DroppedFramesReporter(1, 1L, null).run() }
        assertThrows(ClassCastException::class.java) { RenderedFirstFrameReporter(ScalingMatrix().apply { b = "x" }, null, 1L).run() }
    }
}
