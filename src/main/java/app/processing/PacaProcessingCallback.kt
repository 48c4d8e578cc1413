/*
 * Acts only on an enabled result; a disabled feature leaves the protected audience client
 * untouched.
 */
package app.processing

import com.facebook.appevents.gps.pa.PACustomAudienceClient
import com.facebook.internal.FeatureManager

/** The app events feature check for protected audience processing (kind 13): turns PACustomAudienceClient on when the feature is. */
class PacaProcessingCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) PACustomAudienceClient.enable()
    }
}
