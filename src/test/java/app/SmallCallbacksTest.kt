package app

import DartReply
import android.app.Activity
import android.graphics.*
import android.os.*
import android.view.*
import android.webkit.WebView
import androidx.compose.ui.node.LayoutNode
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.IdGenerator
import app.runnable.*
import app.screenshot.*
import app.screenshot2.*
import app.screenshot3.*
import app.sort.MultiComparator
import app.subtitle.sort.SubtitleCueComparator
import app.tasks.*
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.crypto.tink.BinaryKeysetReader
import com.uxcam.screenshot.helper.*
import com.uxcam.screenshot.helper.a_2
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields
import com.uxcam.screenshot.surface.SurfaceViewSnapshotDrawer.DefaultPixelCopySurfaceViewDrawerImpl
import java.lang.ref.WeakReference
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SmallCallbacksTest {
    private fun node(z: Float, order: Int) = LayoutNode().apply { Q = z; G = order }

    @Test
    fun comparatorsOrderEachKind() {
        val bytes = MultiComparator(0)
        assertTrue(bytes.compare(byteArrayOf(9), byteArrayOf(1, 2)) < 0)
        assertTrue(bytes.compare(byteArrayOf(1, -128), byteArrayOf(1, 1)) < 0)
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
        val view = SurfaceView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 10, 10) }
        val drawer = DefaultPixelCopySurfaceViewDrawerImpl()
        val results = mutableListOf<Boolean>()
        val threads = List(3) { HandlerThread("copy$it").apply { start() } }
        fun h(i: Int) = Handler(threads[i].looper)
        PixelCopyFinishedListener(copy, Canvas(target), h(0), view, drawer, { results += it }, intArrayOf(5, 5)).onPixelCopyFinished(PixelCopy.SUCCESS)
        assertEquals(listOf(Color.RED, 0), listOf(target.getPixel(10, 10), target.getPixel(30, 30)))
        PixelCopyFinishedListener(copy, Canvas(target), h(1), view, drawer, { results += it }, intArrayOf(0, 0)).onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN)
        SnapshotRunnable(copy, Canvas(target), h(2), view, drawer, { results += it }, intArrayOf(0, 0)).run()
        threads.forEach { it.join(2000); assertFalse(it.isAlive) }
        assertEquals(listOf(true, false, 1), results.take(2) + drawer.fallbackDraws)
        assertEquals(3, results.size)
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    private val shots = mutableListOf<Bitmap?>()
    private val callback = OnScreenshotTakenCallback { shots += it }

    private fun take(helper: ScreenShotHelperImpl, bitmap: Bitmap?) =
        ScreenshotCallback(helper, activity, callback, true, arrayListOf<Any>(), "Home", ScreenshotScalingFactor()).onScreenshotTaken(bitmap)

    @Test
    fun screenshotsPassOnOrWaitForTheWebViewOcclusion() {
        val helper = ScreenShotHelperImpl()
        take(helper, null)
        take(helper, bitmap)
        val hidden = WebView(activity).apply { right = 10; bottom = 10; visibility = View.GONE }
        helper.a.n = WeakReference(hidden)
        take(helper, bitmap)
        assertEquals(listOf<Bitmap?>(bitmap, bitmap), shots)
        assertEquals(listOf<Any>(activity, bitmap, "Home", true), helper.passedOn[0].let { listOf(it[0], it[1], it[3], it[5]) })

        val webView = WebView(activity).apply { right = 10; bottom = 10; activity.setContentView(this) }
        helper.a.n = WeakReference(webView)
        helper.j.occludeAllTextFields["Home"] = UXCamOccludeAllTextFields()
        take(helper, bitmap)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, shots.size)
        val next = helper.h.b as a_2
        assertSame(bitmap, next.made!![3])
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script.contains("var occludeAllTextFields = true;") && script.contains("var webviewX = 0;"))
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("[[1,2,3,4]]")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[[1,2,3,4]]" to 1, BinaryKeysetReader.bGiven to next.aRuns)
    }

    @Test
    fun occlusionResultGoesThroughTheHandlerWhenAsked() {
        val next = a_2()
        val reader = BinaryKeysetReader(next)
        OcclusionResultCallback(reader, true, Handler(Looper.getMainLooper())).onReceiveValue("[]")
        assertEquals(0, next.aRuns)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[]" to 1, BinaryKeysetReader.bGiven to next.aRuns)
        OcclusionResultCallback(BinaryKeysetReader(null), false, null).onReceiveValue("[[0,0,1,1]]")
        assertEquals("[[0,0,1,1]]", BinaryKeysetReader.bGiven)
    }
}
