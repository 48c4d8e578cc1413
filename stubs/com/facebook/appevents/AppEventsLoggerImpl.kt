// Stand-in for the Facebook SDK's AppEventsLoggerImpl: only what this project calls (c: a shrunk
// static the project reads). The flush behaviour is whatever was set here.
package com.facebook.appevents

class AppEventsLoggerImpl {
    companion object {
        @JvmField
        var c: String? = null

        @JvmStatic
        var flushBehavior: AppEventsLogger.FlushBehavior? = null
    }
}
