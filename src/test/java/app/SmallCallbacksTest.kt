package app

import DartReply
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import androidx.compose.ui.node.LayoutNode
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.IdGenerator
import app.runnable.ErrorRunnable
import app.runnable.SuccessRunnable
import app.screenshot2.PixelCopyFinishedListener
import app.screenshot2.SnapshotRunnable
import app.sort.MultiComparator
import app.subtitle.sort.SubtitleCueComparator
import app.tasks.NextAlarmIdCallable
import app.tasks.NextJobIdCallable
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.uxcam.screenshot.surface.SurfaceViewSnapshotDrawer.DefaultPixelCopySurfaceViewDrawerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmallCallbacksTest {
    private fun node(z: Float, order: Int) = LayoutNode().apply { Q = z; G = order }

    @Test
    fun comparatorsOrderEachKind() {
        val bytes = MultiComparator(0)
        assertTrue(bytes.compare(byteArrayOf(9), byteArrayOf(1, 2)) < 0)
        assertTrue(bytes.compare(byteArrayOf(1, -128), byteArrayOf(1, 1)) < 0)
        assertEquals(0, bytes.compare(byteArrayOf(1, 2), byteArrayOf(1, 2)))
        assertEquals(listOf(-1, 2, 5), listOf(5, -1, 2).sortedWith(MultiComparator(1)))
        val nodes = listOf(node(1f, 0), node(0f, 2), node(0f, 1))
        assertEquals(listOf(nodes[2], nodes[1], nodes[0]), nodes.sortedWith(MultiComparator(2)))
        val cues = listOf(WebvttCueInfo(30), WebvttCueInfo(10))
        assertEquals(listOf(cues[1], cues[0]), cues.sortedWith(SubtitleCueComparator() as Comparator<WebvttCueInfo>))
    }

    @Test
    fun mediaInfoRunnablesAnswerTheResult() {
        val replies = List(4) { DartReply() }
        ErrorRunnable(replies[0], 0).run()
        ErrorRunnable(replies[1], 1).run()
        SuccessRunnable(replies[2], 0).run()
        SuccessRunnable(replies[3], 1).run()
        assertEquals("MediaInfo" to "Interrupted", replies[0].errorCode to replies[0].errorMessage)
        assertTrue(replies[1].notImplemented)
        assertEquals("MediaInfo" to "Misc", replies[2].errorCode to replies[2].errorMessage)
        assertEquals(1, replies[3].answered)
        assertEquals(null, replies[3].value)
    }

    @Test
    fun idCallablesCountAndWrapJobIds() {
        val ids = IdGenerator(WorkDatabase())
        assertEquals(listOf(0, 1, 2), List(3) { NextAlarmIdCallable(ids).call() })
        assertEquals(listOf(0, 1, 0, 1), List(4) { NextJobIdCallable(ids, 1).call() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pixelCopyDrawsIntoTheViewRectOrFallsBack() {
        val target = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        val copy = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val view = SurfaceView(RuntimeEnvironment.getApplication())
        view.layout(0, 0, 10, 10)
        val drawer = DefaultPixelCopySurfaceViewDrawerImpl()
        val results = mutableListOf<Boolean>()
        val threads = List(2) { HandlerThread("copy$it").apply { start() } }
        PixelCopyFinishedListener(copy, Canvas(target), Handler(threads[0].looper), view, drawer, { results += it }, intArrayOf(5, 5))
            .onPixelCopyFinished(PixelCopy.SUCCESS)
        assertEquals(Color.RED, target.getPixel(10, 10))
        assertEquals(0, target.getPixel(30, 30))
        PixelCopyFinishedListener(copy, Canvas(target), Handler(threads[1].looper), view, drawer, { results += it }, intArrayOf(0, 0))
            .onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN)
        assertEquals(listOf(true, false), results)
        assertEquals(1, drawer.fallbackDraws)
        val snapshot = HandlerThread("snapshot").apply { start() }
        SnapshotRunnable(copy, Canvas(target), Handler(snapshot.looper), view, drawer, { results += it }, intArrayOf(0, 0)).run()
        (threads + snapshot).forEach { it.join(2000); assertFalse(it.isAlive) }
        assertEquals(3, results.size)
    }
}
