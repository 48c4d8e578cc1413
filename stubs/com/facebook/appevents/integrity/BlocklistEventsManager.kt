// Stand-in for the Facebook SDK's BlocklistEventsManager: only what this project calls (b: enabled,
// c: the blocked events, shrunk names).
package com.facebook.appevents.integrity

object BlocklistEventsManager {
    @JvmField
    var b = false

    @JvmField
    var c: Set<String>? = null
}
