/*
 * One callback serves two features, picked by kind at construction.
 */
package app.tasks2

import com.facebook.appevents.integrity.RedactedEventsManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.anrreport.AnrHandler

/** App events feature checks: kind 8 redacted events (RedactedEventsManager), kind 12 ANR reports (AnrHandler). */
class AnrReportCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        // The early return means a disabled result never reaches the kind switch.
        if (!enabled) return
        // Any kind other than 8 or 12 is ignored without error.
        when (kind) {
            8 -> RedactedEventsManager.enable()
            12 -> AnrHandler.enable()
        }
    }
}
