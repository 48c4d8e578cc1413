// Stand-in for androidx.lifecycle (lifecycle-common / -runtime / -viewmodel-savedstate): holds only what
// this project calls. A LifecycleRegistry keeps the current state and tells its observers of each event.
package androidx.lifecycle

import java.util.concurrent.atomic.AtomicReference

interface LifecycleOwner {
    val lifecycle: Lifecycle
}

fun interface LifecycleEventObserver {
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}

abstract class Lifecycle {
    /** Holds the owner's lifecycleScope once made (see LifecycleOwnerKt). */
    @JvmField
    val internalScopeRef = AtomicReference<Any?>()

    abstract val currentState: State
    abstract fun addObserver(observer: LifecycleEventObserver)
    abstract fun removeObserver(observer: LifecycleEventObserver)

    enum class State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED;

        fun isAtLeast(state: State) = compareTo(state) >= 0
    }

    enum class Event(val targetState: State) {
        ON_CREATE(State.CREATED), ON_START(State.STARTED), ON_RESUME(State.RESUMED),
        ON_PAUSE(State.STARTED), ON_STOP(State.CREATED), ON_DESTROY(State.DESTROYED)
    }
}

class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = mutableListOf<LifecycleEventObserver>()
    override var currentState = State.INITIALIZED
        private set

    override fun addObserver(observer: LifecycleEventObserver) {
        // Adds without replaying earlier events and allows duplicates, unlike the library, which
        // brings a new observer up to the current state and ignores one already added.
        observers += observer
    }

    override fun removeObserver(observer: LifecycleEventObserver) {
        observers -= observer
    }

    fun handleLifecycleEvent(event: Event) {
        currentState = event.targetState
        for (observer in observers.toList()) observer.onStateChanged(owner, event)
    }
}

/** Saved state: a map of keys to values. */
class SavedStateHandle(initialState: Map<String, Any?> = emptyMap()) {
    private val values = LinkedHashMap(initialState)

    fun keys(): Set<String> = values.keys

    operator fun <T> get(key: String): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }
}
