// Stand-in for Facebook's FacebookSdk (an object): only what this project calls.
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmField var l = false
    @JvmField var n = false

    // the callback request code offset (shrunk name)
    @JvmField var i = 0
    @JvmField var applicationContext: Context? = null
    @JvmField var applicationId: String? = null

    /** Whether event and data usage is limited: kept per process, off until set. */
    @JvmField var limitEventAndDataUsage = false

    /** The executor for background work; runs tasks in place unless set. */
    @JvmField var executor: java.util.concurrent.Executor = java.util.concurrent.Executor { it.run() }

    @JvmStatic fun getExecutor(): java.util.concurrent.Executor = executor

    /**
     * Gives null until something sets it, where the SDK's getter throws if the SDK was never
     * initialized.
     */
    @JvmStatic fun getApplicationContext(): Context? = applicationContext

    @JvmStatic fun getApplicationId(): String? = applicationId

    @JvmStatic fun getLimitEventAndDataUsage(context: Context): Boolean = limitEventAndDataUsage
}
