/*
 * Exercises a set of small single-purpose adapters under Robolectric: thread factories,
 * predicates, an executor supplier, listener forwarders, a task completer, a frame grabber, a
 * bitmap loader and a command that applies a state to a player listener or a side sheet. Each test
 * builds the adapter directly, calls its one method and checks the effect on a real or shadowed
 * platform object rather than on a mock. The tests share no state except the application context,
 * so they can run in any order.
 */
package app.util

import android.app.Activity
import android.content.pm.*
import android.graphics.Bitmap
import android.media.*
import android.net.Uri
import android.view.View
import android.view.textservice.SpellCheckerInfo
import android.widget.*
import androidx.core.view.MenuHostHelper
import androidx.media3.datasource.*
import androidx.window.layout.WindowLayoutInfo
import app.tasks5.TaskResultSetter
import app.ui.chip.ChipCheckedListener
import app.ui.sheet.SideSheetStateCommand
import app.util.callbacks.*
import app.utils.FrameRenderedListener
import app.video.frames.FrameExtractor
import com.google.android.exoplayer2.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.chip.Chip
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.util.concurrent.ListeningExecutorService
import fails
import io.flutter.embedding.android.FlutterView
import java.io.*
import java.lang.ref.WeakReference
import java.util.AbstractMap.SimpleEntry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import sun.misc.Unsafe

@RunWith(RobolectricTestRunner::class)
class SmallCallbacksTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the current
     * Robolectric run.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun threadFactories() {
        // Each factory must give the new thread exactly the name it was built with; the empty
        // runnable is never started, only wrapped.
        assertEquals(listOf("a", "b", "c"), listOf(app.threading.NamedThreadFactory2("a"), app.threads.NamedThreadFactory2("b"),
            app.threads.ThreadNameFactory("c")).map { it.newThread {}.name })
    }

    @Test
    fun predicates() {
        // Only the key decides: key "k" with a null value passes, while a null key with a value
        // fails.
        assertTrue(NonNullEntryKeyPredicate().apply(SimpleEntry("k", null)))
        assertFalse(NonNullEntryKeyPredicate().apply(SimpleEntry(null, "v")))
        assertTrue(NonNullStringPredicate().apply("s"))
        // The cast to a predicate over Any? lets the test pass null, which the non-null String
        // signature would not accept at compile time.
        assertFalse((NonNullStringPredicate() as com.google.common.base.Predicate<Any?>).apply(null))

        // allocateInstance builds a SpellCheckerInfo without running its constructor, and
        // reflection then sets its mService field to a ResolveInfo that carries the wanted package
        // name.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = SpellCheckerInfo::class.java.getDeclaredField("mService").apply { isAccessible = true }
        // Only the first package name is accepted; "other" maps to false.
        assertEquals(listOf(true, false), listOf("com.google.android.inputmethod.latin", "other").map { pkg ->
            SpellCheckerPackageFilter().test(unsafe.allocateInstance(SpellCheckerInfo::class.java).also {
                field.set(it, ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = pkg } }) }) })

        val supplier = SingleThreadListeningExecutorSupplier()
        val executor = supplier.get() as ListeningExecutorService
        // Each get() must return a new executor, while one executor must run both tasks on the
        // same thread, so the set of threads has size 1.
        assert(executor !== supplier.get())
        assertEquals(1, (1..2).map { executor.submit<Thread> { Thread.currentThread() }.get() }.toSet().size)
    }

    @Test
    fun listeners() {
        val view = FlutterView(context)
        val layout = WindowLayoutInfo()
        // The layout info must reach the view as the same instance, checked by identity.
        WindowLayoutConsumer(view).accept(layout)
        assertSame(layout, view.windowInfo)

        val chip = Chip()
        val button = CheckBox(context)
        // With no listener set on the chip, this call must do nothing and not throw; after a
        // listener is set, the same call must forward the button and flag unchanged, exactly once.
        ChipCheckedListener(chip).onCheckedChanged(button, true)
        val seen = mutableListOf<Pair<CompoundButton, Boolean>>()
        chip.j = CompoundButton.OnCheckedChangeListener { b, checked -> seen += b to checked }
        ChipCheckedListener(chip).onCheckedChanged(button, true)
        assertEquals(listOf(button to true), seen)

        val times = mutableListOf<Long>()
        // Only the first time value, 42, reaches the callback; 7 is dropped, and a null codec is
        // accepted.
        FrameRenderedListener(MenuHostHelper()) { times += it }.onFrameRendered(null as MediaCodec?, 42L, 7L)
        assertEquals(listOf(42L), times)
        // A null host makes the call throw NullPointerException.
        fails<NullPointerException> { FrameRenderedListener(null) { times += it }.onFrameRendered(null, 1L, 1L) }
    }

    @Test
    fun taskResultSetter() {
        // Kinds 0 and 1 must both complete the source with no exception; the second run throws
        // IllegalStateException because a TaskCompletionSource can be completed only once.
        for (kind in 0..1) {
            val source = TaskCompletionSource<Void?>()
            TaskResultSetter(kind, source).run()
            assertTrue(source.task.isComplete)
            assertNull(source.task.exception)
            fails<IllegalStateException> { TaskResultSetter(kind, source).run() }
        }
    }

    @Test
    fun frameExtractor() {
        val frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        // The shadow returns the registered frame only for the same data source, time and size, so
        // the path, 5000 and 4 by 3 must match in both calls.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource("/v.mp4"), 5000L, 4, 3, frame)
        val retriever = MediaMetadataRetriever().apply { setDataSource("/v.mp4") }
        val got = FrameExtractor.getScaledFrame(retriever, 5000L, 4, 3)
        assertEquals(4 to 3, got.width to got.height)
    }

    @Test
    fun bitmapLoad() {
        val file = File(context.cacheDir, "pic.png")
        val source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The loader opens each request through a DefaultDataSource from the factory, and the
        // callable must return the decoded bitmap at its stored size of 40 by 30.
        val loader = DataSourceBitmapLoader({ DefaultDataSource(context) }, null)
        val bitmap = BitmapLoadCallable(loader, Uri.fromFile(file)).call() as Bitmap
        assertEquals(40 to 30, bitmap.width to bitmap.height)

        // A missing file surfaces from call() as FileNotFoundException rather than as a null
        // bitmap.
        fails<FileNotFoundException> { BitmapLoadCallable(loader, Uri.fromFile(File(file.parent, "none.png"))).call() }
    }

    @Test
    fun sideSheet() {
        val item = MediaItem()
        val seen = mutableListOf<Pair<MediaItem, Int>>()
        // Given a media item, the command calls onMediaItemTransition on the listener with that
        // item and the given number, 2, as the reason.
        SideSheetStateCommand(item, 2).invoke(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem, reason: Int) { seen += mediaItem to reason }
        })
        assertEquals(listOf(item to 2), seen)

        val behavior = SideSheetBehavior()
        // perform(null) returns true, and with no sheet view attached, state 3 is set at once.
        assertTrue(SideSheetStateCommand(behavior, 3).perform(null))
        assertEquals(3, behavior.state)

        // This parent is never attached to a window, so setting state 5 still applies
        // synchronously.
        val detached = FrameLayout(RuntimeEnvironment.getApplication()).apply { addView(View(context)) }
        behavior.n = WeakReference(detached.getChildAt(0))
        SideSheetStateCommand(behavior, 5).perform(null)
        assertEquals(5, behavior.state)

        // Here the sheet sits in a laid-out activity with a layout pending, so state 4 is
        // deferred: the state stays 5 until the main looper runs, then becomes 4.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val sheet = View(activity)
        parent.addView(sheet)
        activity.setContentView(parent)
        ShadowLooper.idleMainLooper()
        parent.requestLayout()
        behavior.n = WeakReference(sheet)
        SideSheetStateCommand(behavior, 4).perform(sheet)
        assertEquals(5, behavior.state)
        ShadowLooper.idleMainLooper()
        assertEquals(4, behavior.state)
    }

    @Test
    fun sideSheetRejects() {
        // States 1 and 2 are refused with IllegalArgumentException and these exact messages; a
        // null behavior throws NullPointerException.
        assertEquals("STATE_DRAGGING should not be set externally.",
            fails<IllegalArgumentException> { SideSheetStateCommand(SideSheetBehavior(), 1).perform(null) }.message)
        assertEquals("STATE_SETTLING should not be set externally.",
            fails<IllegalArgumentException> { SideSheetStateCommand(SideSheetBehavior(), 2).perform(null) }.message)
        fails<NullPointerException> { SideSheetStateCommand(null, 3).perform(null) }
    }
}
