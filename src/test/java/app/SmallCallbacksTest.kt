/*
 * Covers small callback classes: comparators chosen by a kind number, media-info runnables that
 * answer a DartReply, id callables over an IdGenerator, pixel-copy completion that draws a copied
 * bitmap or falls back, and screenshot callbacks that either pass a bitmap on or first run a
 * WebView occlusion script. Most classes take a kind number in their constructor, so each test
 * builds one instance per kind. The pixel-copy and screenshot checks cross threads or the main
 * looper, so they join HandlerThreads or idle the looper before asserting.
 */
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
    /**
     * Sets two fields from the z and order arguments; the kind-2 sort below depends only on these
     * values.
     */
    private fun node(z: Float, order: Int) = LayoutNode().apply { Q = z; G = order }

    @Test
    fun comparatorsOrderEachKind() {
        // Kind 0 puts the shorter array first even when its byte is larger, and places -128 below
        // 1, so bytes compare as signed.
        assertTrue(MultiComparator(0).compare(byteArrayOf(9), byteArrayOf(1, 2)) < 0 && MultiComparator(0).compare(byteArrayOf(-128), byteArrayOf(1)) < 0)
        // Kind 1 sorts integers ascending: [5, -1, 2] becomes [-1, 2, 5].
        assertEquals(listOf(-1, 2, 5), listOf(5, -1, 2).sortedWith(MultiComparator(1)))
        val nodes = listOf(node(1f, 0), node(0f, 2), node(0f, 1))
        // Kind 2 sorts by z, then by order: the two z=0 nodes come first with order 1 before 2,
        // and the z=1 node comes last.
        assertEquals(listOf(nodes[2], nodes[1], nodes[0]), nodes.sortedWith(MultiComparator(2)))
        val cues = listOf(WebvttCueInfo(30), WebvttCueInfo(10))
        // Cues sort ascending by their constructor value, so 10 comes before 30.
        assertEquals(listOf(cues[1], cues[0]), cues.sortedWith(SubtitleCueComparator() as Comparator<WebvttCueInfo>))
    }

    @Test
    fun mediaInfoRunnablesAnswerTheResult() {
        val r = List(4) { DartReply() }
        // Replies 0 to 3 go to error kind 0, error kind 1, success kind 0 and success kind 1, in
        // that order.
        listOf(ErrorRunnable(r[0], 0), ErrorRunnable(r[1], 1), SuccessRunnable(r[2], 0), SuccessRunnable(r[3], 1)).forEach { it.run() }
        // The first four entries are each reply's errorMessage and the last two are the errorCode
        // of replies 0 and 1: error kind 0 answers code "MediaInfo" with message "Interrupted",
        // and success kind 0 leaves the message "Misc".
        assertEquals(listOf("Interrupted", null, "Misc", null, "MediaInfo", null), r.map { it.errorMessage } + r.take(2).map { it.errorCode })
        // Only error kind 1 answers notImplemented, and every reply is answered exactly once.
        assertEquals(listOf(false, true, false, false), r.map { it.notImplemented })
        assertEquals(listOf(1, 1, 1, 1), r.map { it.answered })
    }

    @Test
    fun idCallablesCountAndWrapJobIds() {
        val ids = IdGenerator(WorkDatabase())
        // Alarm ids count up from 0, one per call.
        assertEquals(listOf(0, 1, 2), List(3) { NextAlarmIdCallable(ids).call() })
        // With argument 1, job ids cycle 0, 1, 0, 1. They start at 0 even after three alarm ids,
        // so the two sequences are counted apart.
        assertEquals(listOf(0, 1, 0, 1), List(4) { NextJobIdCallable(ids, 1).call() })
    }

    /**
     * Native graphics mode makes bitmap drawing real, so the pixels read back reflect what was
     * drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pixelCopyDrawsIntoTheViewRectOrFallsBack() {
        val target = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        val copy = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val view = SurfaceView(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 10, 10) }
        val drawer = DefaultPixelCopySurfaceViewDrawerImpl()
        val results = mutableListOf<Boolean>()
        // Each listener gets its own HandlerThread; the later join with a timeout followed by the
        // isAlive check shows that every path ends its thread.
        val threads = List(3) { HandlerThread("copy$it").apply { start() } }
        fun h(i: Int) = Handler(threads[i].looper)
        // On success the red 2x2 copy fills the 10x10 view area placed at (5, 5): pixel (10, 10)
        // turns red, while (30, 30) lies outside it and stays 0.
        PixelCopyFinishedListener(copy, Canvas(target), h(0), view, drawer, { results += it }, intArrayOf(5, 5)).onPixelCopyFinished(PixelCopy.SUCCESS)
        assertEquals(listOf(Color.RED, 0), listOf(target.getPixel(10, 10), target.getPixel(30, 30)))
        // A failed copy reports false; SnapshotRunnable then goes through the drawer's fallback
        // once.
        PixelCopyFinishedListener(copy, Canvas(target), h(1), view, drawer, { results += it }, intArrayOf(0, 0)).onPixelCopyFinished(PixelCopy.ERROR_UNKNOWN)
        SnapshotRunnable(copy, Canvas(target), h(2), view, drawer, { results += it }, intArrayOf(0, 0)).run()
        threads.forEach { it.join(2000); assertFalse(it.isAlive) }
        assertEquals(listOf(true, false, 1), results.take(2) + drawer.fallbackDraws)
        // Three results in total, so the snapshot path reports once as well.
        assertEquals(3, results.size)
    }

    @Test
    fun screenshotsPassOnOrWaitForTheWebViewOcclusion() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val shots = mutableListOf<Bitmap?>()
        val helper = ScreenShotHelperImpl()
        // Each call builds a new callback for screen "Home" around one shared helper, so what the
        // helper records piles up across calls.
        fun take(b: Bitmap?) = ScreenshotCallback(helper, activity, { shots += it }, true, arrayListOf<Any>(), "Home", ScreenshotScalingFactor()).onScreenshotTaken(b)
        // A null bitmap is not delivered: shots later holds only the two non-null bitmaps.
        take(null)
        take(bitmap)
        // A WebView that is GONE does not trigger occlusion, so the bitmap is delivered at once.
        helper.a.n = WeakReference(WebView(activity).apply { right = 10; bottom = 10; visibility = View.GONE })
        take(bitmap)
        // The first argument list the helper received holds the activity at 0, the screen name at
        // 3 and true at 5.
        assertEquals(listOf<Any?>(bitmap, bitmap, activity, "Home", true), shots + helper.passedOn[0].let { listOf(it[0], it[3], it[5]) })

        // A visible WebView in the content view, together with an occlude-all setting for "Home",
        // makes the callback run a script instead of delivering the bitmap.
        val webView = WebView(activity).apply { right = 10; bottom = 10; activity.setContentView(this) }
        helper.a.n = WeakReference(webView)
        helper.j.occludeAllTextFields["Home"] = UXCamOccludeAllTextFields()
        take(bitmap)
        shadowOf(Looper.getMainLooper()).idle()
        val next = helper.h.b as a_2
        // No new shot arrives; the bitmap sits as argument 3 of the next step until the script
        // answers.
        assertEquals(listOf<Any?>(2, bitmap), listOf(shots.size, next.made!![3]))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("var occludeAllTextFields = true;"))
        // Answering the script hands the JSON to BinaryKeysetReader, and once the looper runs, the
        // next step runs once.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("[[1,2,3,4]]")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[[1,2,3,4]]" to 1, BinaryKeysetReader.bGiven to next.aRuns)
    }

    @Test
    fun occlusionResultGoesThroughTheHandlerWhenAsked() {
        val next = a_2()
        // With the flag true the result is posted to the handler, so nothing runs until the main
        // looper idles.
        OcclusionResultCallback(BinaryKeysetReader(next), true, Handler(Looper.getMainLooper())).onReceiveValue("[]")
        assertEquals(0, next.aRuns)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[]" to 1, BinaryKeysetReader.bGiven to next.aRuns)
        // With the flag false and no handler the value is passed on at once, even when the next
        // step is null.
        OcclusionResultCallback(BinaryKeysetReader(null), false, null).onReceiveValue("[[0,0,1,1]]")
        assertEquals("[[0,0,1,1]]", BinaryKeysetReader.bGiven)
    }
}
