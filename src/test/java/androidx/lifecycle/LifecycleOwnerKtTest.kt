/*
 * Tests two lifecycle helpers under Robolectric: the coroutine scope tied to a LifecycleOwner, and
 * createHandle, which builds a saved-state handle from a restored bundle or from a bundle of
 * defaults. Owner exposes its own LifecycleRegistry, so each test can push lifecycle events by
 * hand and then watch the scope or handle react.
 */
package androidx.lifecycle

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleOwnerKtTest {
    /**
     * Its registry is public, so the test can drive ON_CREATE and ON_DESTROY directly instead of
     * going through an activity.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun lifecycleScopeIsOnePerLifecycleAndEndsWithIt() {
        // The owner is moved to CREATED before the scope is first read, so the scope starts on a
        // live lifecycle.
        val owner = Owner().apply { registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        val scope = owner.lifecycleScope
        assertSame(scope, owner.lifecycleScope)
        // A second owner has its own lifecycle and must get a different scope, so scopes are
        // cached per lifecycle rather than shared.
        assertNotSame(scope, Owner().lifecycleScope)
        assertTrue(scope.isActive)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        assertFalse(scope.isActive)
        // A scope first requested after ON_DESTROY must already be inactive, not started and left
        // running.
        val late = Owner().apply { registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY) }.lifecycleScope
        assertFalse(late.isActive)
    }

    @Test
    fun createHandleRestoresSavedKeysAndValuesOrTheDefaults() {
        @Suppress("UNCHECKED_CAST")
        val saved = Bundle().apply {
            // The unchecked cast lets plain strings sit in a Parcelable list; keys and values pair
            // by position, so "second" maps to Intent("two").
            putParcelableArrayList("keys", arrayListOf<Any>("first", "second") as ArrayList<Parcelable>)
            putParcelableArrayList("values", arrayListOf<Parcelable>(Intent("one"), Intent("two")))
        }
        val handle = createHandle(saved, null)
        assertEquals(listOf("first", "second"), handle.keys().toList())
        assertEquals("two", handle.get<Intent>("second")!!.action)
        // With no saved state the defaults seed the handle; with neither bundle the handle has no
        // keys.
        assertEquals(3, createHandle(null, Bundle().apply { putInt("count", 3) }).get<Int>("count"))
        assertEquals(emptySet<String>(), createHandle(null, null).keys())
        // A saved bundle with neither list is refused with IllegalStateException rather than read
        // as empty.
        assertThrows(IllegalStateException::class.java) { createHandle(Bundle(), null) }
    }
}
