// Stand-in for androidx.fragment.app (fragment library): holds only what this project calls. A
// FragmentActivity hosts fragments through its FragmentManager: a committed fragment gets its view made in
// the given container and then follows the activity's lifecycle (start, resume, pause, stop, destroy).
package androidx.fragment.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.app.MultiWindowModeChangedInfo
import androidx.core.app.PictureInPictureModeChangedInfo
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
                // The activity is never cleared here, while the library detaches the fragment
                // after destroy so that its activity then reads null.
                onDestroy()
            }
            Lifecycle.Event.ON_CREATE -> {}
        }
        registry.handleLifecycleEvent(event)
    }
}

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager = FragmentManager(this)

    /** Shrunk fields: G the fragment controller, H the lifecycle the fragments follow. */
    @JvmField val G = FragmentController(FragmentHostCallback(supportFragmentManager))
    @JvmField val H = LifecycleRegistry(this)

    /** Brings the started fragments down to created. */
    fun markFragmentsCreated() {
        for (fragment in supportFragmentManager.fragments.toList()) {
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) fragment.dispatch(Lifecycle.Event.ON_PAUSE)
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) fragment.dispatch(Lifecycle.Event.ON_STOP)
        }
    }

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
    var isStateSaved = false
    var controllerHost: FragmentHostCallback? = null

    /** What the host's listeners last handed on: trim level, picture-in-picture, multi-window, configuration. */
    var trimLevel: Int? = null
    var pictureInPictureInfo: PictureInPictureModeChangedInfo? = null
    var multiWindowInfo: MultiWindowModeChangedInfo? = null
    var configuration: Configuration? = null

    fun attachController(host: FragmentHostCallback, container: FragmentContainer, parent: Fragment?) {
        // Keeps only the host and ignores the container and parent, which the library attaches as
        // well.
        controllerHost = host
    }

    companion object {
        @JvmStatic fun a(fm: FragmentManager, level: Int?) { fm.trimLevel = level }
        @JvmStatic fun b(fm: FragmentManager, info: PictureInPictureModeChangedInfo?) { fm.pictureInPictureInfo = info }
        @JvmStatic fun c(fm: FragmentManager, info: MultiWindowModeChangedInfo?) { fm.multiWindowInfo = info }
        @JvmStatic fun d(fm: FragmentManager, configuration: Configuration?) { fm.configuration = configuration }
    }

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
        // Runs the operations at once and returns 0, unlike the library, which schedules them for
        // later on the main thread and returns a negative number when nothing is added to the back
        // stack.
        operations.forEach { it() }
        return 0
    }
}

open class FragmentContainer

/** The host the controller hands to its fragment manager (shrunk field d). */
class FragmentHostCallback(@JvmField val d: FragmentManager) : FragmentContainer()

/** The activity's fragment controller (shrunk field a, the host). */
class FragmentController(@JvmField val a: FragmentHostCallback) {
    fun noteStateNotSaved() {
        a.d.isStateSaved = false
    }
}
