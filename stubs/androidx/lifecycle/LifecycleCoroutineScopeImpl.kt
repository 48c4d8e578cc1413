// Stand-in for androidx.lifecycle.LifecycleCoroutineScopeImpl: holds only what this project calls. The scope
// lives as long as its lifecycle: it is cancelled when the lifecycle is destroyed.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class LifecycleCoroutineScopeImpl(
    val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, LifecycleEventObserver {

    fun register() {
        // Runs at once; the library does this in a coroutine on Main.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) coroutineContext.cancel()
        else lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
