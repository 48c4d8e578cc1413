/*
 * Checks adapters that pass what a FragmentActivity receives on to its FragmentManager:
 * configuration, picture-in-picture, multi-window and trim-memory events, host attachment,
 * state-saved resets and saved state. Robolectric builds real activities, so the manager's fields
 * show what each adapter set. The third test covers two null-rejecting predicates and a comparator
 * over Format objects.
 */
package app.fragment.listeners

import android.content.res.Configuration
import androidx.camera.video.QualitySelector
import androidx.camera.video.VideoSpec
import androidx.core.app.MultiWindowModeChangedInfo
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.filter.NonNullEntryKeyPredicate
import app.filter.NonNullStringPredicate
import app.model.compare.FormatIndexComparator
import com.google.android.exoplayer2.Format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentListenersTest {
    @Test
    fun managerListenersHandOnWhatTheHostGets() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val configuration = Configuration()
        val pip = PictureInPictureModeChangedInfo()
        val multi = MultiWindowModeChangedInfo()
        ConfigurationConsumer(fm).accept(configuration)
        PictureInPictureConsumer(fm).accept(pip)
        MultiWindowConsumer(fm).accept(multi)
        TrimMemoryConsumer(fm).accept(80)
        // Each consumer stores its argument on the manager unchanged, including the raw trim level
        // 80.
        assertEquals(listOf(configuration, pip, multi, 80), listOf(fm.configuration, fm.pictureInPictureInfo, fm.multiWindowInfo, fm.trimLevel))

        FragmentHostAttacher(activity).onContextAvailable(activity)
        // Once the context is available, the manager's controllerHost must be the same object the
        // activity holds at G.a.
        assertSame(activity.G.a, fm.controllerHost)
        for (listener in listOf(StateNotSavedListener(activity), SwitchConsumer(activity, 0))) {
            // isStateSaved is set to true before each listener runs, so the assert shows that this
            // listener cleared it.
            fm.isStateSaved = true
            listener.accept(null)
            assertFalse(fm.isStateSaved)
        }
        val selector = QualitySelector()
        val spec = VideoSpec.Builder()
        // SwitchConsumer kind 1 instead copies the quality selector it was built with into the
        // spec builder.
        SwitchConsumer(selector, 1).accept(spec)
        assertSame(selector, spec.qualitySelector)
    }

    @Test
    fun savingStateStopsTheFragmentsAndGivesAnEmptyBundle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        assertEquals(Lifecycle.State.RESUMED, fragment.lifecycle.currentState)
        // Saving state drops the resumed fragment to CREATED, activity.H also reports CREATED, and
        // the returned Bundle is empty.
        val saved = FragmentStateProvider(activity).saveState()
        assertTrue(saved.isEmpty)
        assertEquals(Lifecycle.State.CREATED, fragment.lifecycle.currentState)
        assertEquals(Lifecycle.State.CREATED, activity.H.currentState)
    }

    @Test
    fun predicatesAndFormatComparator() {
        assertTrue(NonNullEntryKeyPredicate().apply(mapOf("k" to 1).entries.first()))
        // Only the key is checked, so an entry with a null key is rejected even though its value
        // is present.
        assertFalse(NonNullEntryKeyPredicate().apply(mapOf(null to 1).entries.first()))
        assertEquals(listOf(true, false), listOf("s", null).map { (NonNullStringPredicate() as com.google.common.base.Predicate<Any?>).apply(it) })
        val formats = listOf(Format(Format.Builder()).apply { i = 1 }, Format(Format.Builder()).apply { i = 4 })
        // Kind 0 orders in descending order, so the format given 4 comes first; kind 1 ranks a
        // Format before a String.
        assertEquals(formats.reversed(), formats.sortedWith(FormatIndexComparator(0) as Comparator<Any>))
        assertTrue(FormatIndexComparator(1).compare(formats[0], "x") < 0)
    }
}
