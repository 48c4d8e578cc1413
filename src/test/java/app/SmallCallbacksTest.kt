package app

import DartReply
import android.content.*
import android.content.pm.PackageManager
import android.graphics.*
import android.media.AudioAttributes
import android.os.*
import android.view.*
import android.window.*
import androidx.compose.ui.node.LayoutNode
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.IdGenerator
import app.runnable.*
import app.screenshot2.*
import app.sort.MultiComparator
import app.subtitle.sort.SubtitleCueComparator
import app.system.*
import app.tasks.*
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.uxcam.screenshot.surface.SurfaceViewSnapshotDrawer.DefaultPixelCopySurfaceViewDrawerImpl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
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

    @Test
    fun helpersBuildTheirFlagsAndReadTheirExtras() {
        assertEquals(PackageManager.GET_PERMISSIONS.toLong(), SystemApiHelper.getPackageInfoFlags().value)
        assertEquals(PackageManager.MATCH_DEFAULT_ONLY.toLong(), SystemApiHelper.getResolveInfoFlags().value)
        val builder = SystemApiHelper.newImageReaderBuilder(4, 2)
        SystemApiHelper.applyMaxImages(builder)
        assertEquals(5, builder.build().maxImages)

        val component = ComponentName("pkg", "pkg.Chooser")
        val messenger = Messenger(Handler(android.os.Looper.getMainLooper()))
        val intent = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, component).putExtra("ClientCallbackMessenger", messenger)
        assertEquals(component, SystemApiHelper.getChosenComponent(intent))
        assertEquals(messenger, SystemApiHelper.getClientCallbackMessenger(intent))
        assertNull(SystemApiHelper.getChosenComponent(Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, messenger)))

        val registered = mutableListOf<Pair<Int, OnBackInvokedCallback>>()
        val callback = OnBackInvokedCallback {}
        SystemApiHelper.registerBackCallback(object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(priority: Int, cb: OnBackInvokedCallback) { registered += priority to cb }
            override fun unregisterOnBackInvokedCallback(cb: OnBackInvokedCallback) {}
        }, callback)
        assertEquals(listOf(OnBackInvokedDispatcher.PRIORITY_DEFAULT to callback), registered)

        val attributes = AudioAttributes.Builder()
        AudioAttributesHelper.applySpatializationBehavior(attributes, AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER)
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, attributes.build().spatializationBehavior)
    }
}
