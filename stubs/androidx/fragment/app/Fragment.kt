// Stand-in for androidx.fragment.app (fragment library): holds only what this project calls. A
// FragmentActivity hosts fragments through its FragmentManager: a committed fragment gets its view made in
// the given container and then follows the activity's lifecycle (start, resume, pause, stop, destroy).
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class Fragment : LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    var activity: FragmentActivity? = null
        private set
    var view: View? = null
        private set
    val context: Context? get() = activity

    fun requireActivity(): FragmentActivity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")
    fun requireContext(): Context = requireActivity()

    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroyView() {}
    open fun onDestroy() {}

    /** Attaches to [host] and makes the view in [container]. */
    internal fun create(host: FragmentActivity, container: ViewGroup) {
        activity = host
        onCreate(null)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        onCreateView(host.layoutInflater, container, null)?.let {
            view = it
            container.addView(it)
            onViewCreated(it, null)
        }
    }

    /** Moves one step of the lifecycle, the way the host just moved. */
    internal fun dispatch(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> {
                view?.let { (it.parent as? ViewGroup)?.removeView(it); onDestroyView() }
                onDestroy()
            }
            Lifecycle.Event.ON_CREATE -> {}
        }
        registry.handleLifecycleEvent(event)
    }
}

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager = FragmentManager(this)

    override fun onStart() {
        super.onStart()
        supportFragmentManager.dispatch(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager.dispatch(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        supportFragmentManager.dispatch(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        supportFragmentManager.dispatch(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        supportFragmentManager.dispatch(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}

class FragmentManager(private val host: FragmentActivity) {
    val fragments = mutableListOf<Fragment>()

    fun beginTransaction() = FragmentTransaction(this)

    internal fun dispatch(event: Lifecycle.Event) {
        for (fragment in fragments.toList()) fragment.dispatch(event)
    }

    /** Puts [fragment] in place of the fragments in the container and brings it to the host's state. */
    internal fun replace(containerViewId: Int, fragment: Fragment) {
        val container = host.findViewById<ViewGroup>(containerViewId)
        for (old in fragments.filter { it.view?.parent === container }) {
            if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) old.dispatch(Lifecycle.Event.ON_PAUSE)
            if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) old.dispatch(Lifecycle.Event.ON_STOP)
            old.dispatch(Lifecycle.Event.ON_DESTROY)
            fragments -= old
        }
        fragments += fragment
        fragment.create(host, container)
        if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) fragment.dispatch(Lifecycle.Event.ON_START)
        if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) fragment.dispatch(Lifecycle.Event.ON_RESUME)
    }
}

class FragmentTransaction(private val manager: FragmentManager) {
    private val operations = mutableListOf<() -> Unit>()

    fun replace(containerViewId: Int, fragment: Fragment): FragmentTransaction {
        operations += { manager.replace(containerViewId, fragment) }
        return this
    }

    fun commit(): Int {
        operations.forEach { it() }
        return 0
    }
}
