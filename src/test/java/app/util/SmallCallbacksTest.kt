package app.util

import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.textservice.SpellCheckerInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.view.MenuHostHelper
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.datasource.DefaultDataSource
import androidx.window.layout.WindowLayoutInfo
import app.tasks5.TaskResultSetter
import app.ui.chip.ChipCheckedListener
import app.util.callbacks.SpellCheckerPackageFilter
import app.util.callbacks.WindowLayoutConsumer
import app.utils.FrameRenderedListener
import app.video.frames.FrameExtractor
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.chip.Chip
import com.google.common.util.concurrent.ListeningExecutorService
import io.flutter.embedding.android.FlutterView
import java.io.File
import java.io.FileNotFoundException
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class SmallCallbacksTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun threadFactoriesNameEveryThreadWithTheirPrefix() {
        val task = Runnable {}
        listOf(app.threading.NamedThreadFactory2("a").newThread(task), app.threads.NamedThreadFactory2("b").newThread(task),
            app.threads.ThreadNameFactory("c").newThread(task)).zip(listOf("a", "b", "c"))
            .forEach { (thread, name) -> assertEquals(name, thread.name) }
    }

    @Test
    fun predicatesFiltersAndSupplierAnswer() {
        assertTrue(NonNullEntryKeyPredicate().apply(SimpleEntry("k", null)))
        assertFalse(NonNullEntryKeyPredicate().apply(SimpleEntry(null, "v")))
        assertTrue(NonNullStringPredicate().apply("s"))
        assertFalse((NonNullStringPredicate() as com.google.common.base.Predicate<Any?>).apply(null))

        val info = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .let { (it.get(null) as Unsafe).allocateInstance(SpellCheckerInfo::class.java) as SpellCheckerInfo }
        fun spellChecker(pkg: String) = info.also {
            SpellCheckerInfo::class.java.getDeclaredField("mService").apply { isAccessible = true }
                .set(it, ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = pkg } })
        }
        assertTrue(SpellCheckerPackageFilter().test(spellChecker("com.google.android.inputmethod.latin")))
        assertFalse(SpellCheckerPackageFilter().test(spellChecker("com.other.keyboard")))

        val supplier = SingleThreadListeningExecutorSupplier()
        val executor = supplier.get() as ListeningExecutorService
        assert(executor !== supplier.get())
        val threads = (1..2).map { executor.submit<Thread> { Thread.currentThread() } }.map { it.get() }
        assertSame(threads[0], threads[1])
        executor.shutdown()
        assertTrue(executor.awaitTermination(1, TimeUnit.SECONDS))
    }

    @Test
    fun listenersForwardWhatTheyAreGiven() {
        val view = FlutterView(context)
        val layout = WindowLayoutInfo()
        WindowLayoutConsumer(view).accept(layout)
        assertSame(layout, view.windowInfo)

        val chip = Chip()
        val button = CheckBox(context)
        ChipCheckedListener(chip).onCheckedChanged(button, true)
        val seen = mutableListOf<Pair<CompoundButton, Boolean>>()
        chip.j = CompoundButton.OnCheckedChangeListener { b, checked -> seen += b to checked }
        ChipCheckedListener(chip).onCheckedChanged(button, true)
        assertEquals(listOf(button to true), seen)

        val times = mutableListOf<Long>()
        FrameRenderedListener(MenuHostHelper()) { times += it }.onFrameRendered(null as MediaCodec?, 42L, 7L)
        assertEquals(listOf(42L), times)
        assertThrows(NullPointerException::class.java) { FrameRenderedListener(null) { times += it }.onFrameRendered(null, 1L, 1L) }
    }

    @Test
    fun taskResultSetterCompletesTheTaskForEveryKind() {
        for (kind in 0..1) {
            val source = TaskCompletionSource<Void?>()
            TaskResultSetter(kind, source).run()
            assertTrue(source.task.isComplete)
            assertNull(source.task.exception)
            // A second completion fails inside setResult and is handed to setException, which fails too.
            assertThrows(IllegalStateException::class.java) { TaskResultSetter(kind, source).run() }
        }
    }

    @Test
    fun frameExtractorAsksForTheClosestScaledFrame() {
        val frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource("/v.mp4"), 5000L, 4, 3, frame)
        val retriever = MediaMetadataRetriever().apply { setDataSource("/v.mp4") }
        val got = FrameExtractor.getScaledFrame(retriever, 5000L, 4, 3)
        assertEquals(4 to 3, got.width to got.height)
        FrameExtractor.noOp()
    }

    @Test
    fun bitmapLoadCallableReadsTheWholeSourceAndDecodesIt() {
        val file = File(context.cacheDir, "pic.png")
        val source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assert(file.length() > 1024)
        val loader = DataSourceBitmapLoader({ DefaultDataSource(context) }, null)
        val bitmap = BitmapLoadCallable(loader, Uri.fromFile(file)).call() as Bitmap
        assertEquals(40 to 30, bitmap.width to bitmap.height)

        assertThrows(FileNotFoundException::class.java) { BitmapLoadCallable(loader, Uri.fromFile(File(file.parent, "none.png"))).call() }
    }
}
