// Stand-in for the Facebook SDK's AppEventsLoggerImpl: only what this project calls. The flush
// behaviour is whatever was set here.
package com.facebook.appevents

class AppEventsLoggerImpl(context: android.content.Context?, applicationId: String?) {
    /** Keeps the event, with its parameters, in [logged]. */
    fun logEvent(eventName: String, parameters: android.os.Bundle?) {
        logged += eventName to parameters
    }

    companion object {
        @JvmField
        val logged = mutableListOf<Pair<String, android.os.Bundle?>>()

        /**
         * Null until set, where the SDK falls back to AUTO.
         */
        @JvmStatic
        var flushBehavior: AppEventsLogger.FlushBehavior? = null

        /** The install referrer kept for the app (null until one is known). */
        @JvmField
        var installReferrer: String? = null

        @JvmStatic
        fun getInstallReferrer(): String? = installReferrer
    }
}
