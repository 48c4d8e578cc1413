// Stand-in for WorkManager's ConstraintController: holds only what this project calls. It keeps the last
// value it was told.
package androidx.work.impl.constraints.controllers

open class ConstraintController<T> {
    var lastValue: Any? = null

    fun onConstraintChanged(value: Any?) {
        lastValue = value
    }
}
