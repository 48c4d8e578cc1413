package androidx.lifecycle

import android.os.Bundle
import android.os.Parcelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun createHandle(inState: Bundle?, defaultState: Bundle?): SavedStateHandle {
    // Create a SavedStateHandle with the given restored state
    if (inState == null) {
        // With nothing restored, the defaults seed the handle, and null defaults give an empty
        // one.
        return if (defaultState == null) {
            SavedStateHandle()
        } else {
            SavedStateHandle(HashMap<String, Any?>().apply {
                for (key in defaultState.keySet()) {
                    put(key, defaultState.get(key))
                }
            })
        }
    }

    // Parcelable values need a class loader that can see these classes. The !! throws if
    // SavedStateHandle's loader is null.
    val classLoader = SavedStateHandle::class.java.classLoader!!
    inState.classLoader = classLoader

    val keys: java.util.ArrayList<Parcelable>? = inState.getParcelableArrayList("keys")
    val values: java.util.ArrayList<Parcelable>? = inState.getParcelableArrayList("values")
    
    // Keys and values must both be present and of the same size
    if (keys == null || values == null || keys.size != values.size) {
        throw IllegalStateException("Invalid bundle passed as restored state")
    }

    // keys and values are parallel lists. LinkedHashMap keeps their order, and a non-String key
    // throws ClassCastException.
    return SavedStateHandle(LinkedHashMap<String, Any?>().apply {
        for (i in keys.indices) {
            put(keys[i] as String, values[i])
        }
    })
}

val LifecycleOwner.lifecycleScope: LifecycleCoroutineScopeImpl
        get() {
            // Loops only when another thread wins the compareAndSet. The next pass then returns
            // that thread's scope.
            while (true) {
                // Check if we already have a scope, if we do, send it back!
                val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                
                val newScope = LifecycleCoroutineScopeImpl(
                    lifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate
                )
                // Try to set the new scope, if successful, send it back!
                if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
                    // Only the scope that won the compareAndSet registers. A losing newScope is
                    // dropped unregistered.
                    newScope.register()
                    return newScope
                }
            }
        }
