// Stand-in for androidx.activity.result (activity library): holds only what this project calls. A launcher
// starts the contract's intent for a result; the result comes back through the callback it was made with.
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ActivityResult(val resultCode: Int, val data: Intent?)

fun interface ActivityResultCallback<in O> {
    fun onActivityResult(result: O)
}

/**
 * Lacks the library's unregister and its launch that takes options.
 */
abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
    abstract val contract: ActivityResultContract<I, *>
}
