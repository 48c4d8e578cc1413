// Stand-in for Facebook's internal Logger: only what this project calls. It writes to the Android log.
package com.facebook.internal

import android.util.Log
import com.facebook.LoggingBehavior

class Logger {
    companion object {
        @JvmStatic
        fun log(behavior: LoggingBehavior, tag: String, string: String) {
            // Always logs, unlike the SDK, which checks the behavior first.
            Log.d(tag, "$behavior: $string")
        }

        @JvmStatic
        fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any) {
            log(behavior, tag, String.format(format, *args))
        }
    }
}
