// Stand-in for androidx.activity.ComponentActivity: holds only what this project calls. An Activity that is
// a LifecycleOwner (its lifecycle follows the Activity callbacks) and starts activities for a result through
// registerForActivityResult.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class ComponentActivity : Activity(), LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
    private val resultCallbacks = mutableListOf<(Int, Intent?) -> Unit>()

    /**
     * Unlike the library, this stub accepts registration at any lifecycle state, while the library
     * throws IllegalStateException once the activity is STARTED. The request code here is the
     * registration index, so the first launcher uses 0.
     */
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> {
        val requestCode = resultCallbacks.size
        resultCallbacks += { resultCode, data -> callback.onActivityResult(contract.parseResult(resultCode, data)) }
        return object : ActivityResultLauncher<I>() {
            override val contract = contract
            override fun launch(input: I) =
                startActivityForResult(contract.createIntent(this@ComponentActivity, input), requestCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultCallbacks.getOrNull(requestCode)?.invoke(resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    companion object {
        /** The activity's own back handling (the base Activity's). */
        @JvmStatic
        fun `access$onBackPressed$s1027565324`(activity: ComponentActivity) = activity.onBackPressed()

        /** Hands the activity's platform back dispatcher to the dispatcher once the activity is created. */
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(activity: ComponentActivity, dispatcher: OnBackPressedDispatcher) =
            activity.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
            })
    }
}
