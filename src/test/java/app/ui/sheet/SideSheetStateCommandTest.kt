package app.ui.sheet

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SideSheetStateCommandTest {
    @Test
    fun invokeTellsThePlayerListenerAndPerformSetsTheState() {
        val item = MediaItem()
        val seen = mutableListOf<Pair<MediaItem, Int>>()
        SideSheetStateCommand(item, 2).invoke(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem, reason: Int) { seen += mediaItem to reason }
        })
        assertEquals(listOf(item to 2), seen)

        // No sheet view: the state is set directly.
        val behavior = SideSheetBehavior()
        assertTrue(SideSheetStateCommand(behavior, 3).perform(null))
        assertEquals(3, behavior.state)

        // A sheet view with no pending layout: settled at once.
        val detached = FrameLayout(RuntimeEnvironment.getApplication()).apply { addView(View(context)) }
        behavior.n = WeakReference(detached.getChildAt(0))
        SideSheetStateCommand(behavior, 5).perform(null)
        assertEquals(5, behavior.state)

        // An attached view whose parent waits for layout: settled when the posted runnable runs.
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
    fun draggingAndSettlingCannotBeSetAndANullBehaviorFails() {
        assertEquals("STATE_DRAGGING should not be set externally.",
            assertThrows(IllegalArgumentException::class.java) { SideSheetStateCommand(SideSheetBehavior(), 1).perform(null) }.message)
        assertEquals("STATE_SETTLING should not be set externally.",
            assertThrows(IllegalArgumentException::class.java) { SideSheetStateCommand(SideSheetBehavior(), 2).perform(null) }.message)
        assertThrows(NullPointerException::class.java) { SideSheetStateCommand(null, 3).perform(null) }
    }
}
