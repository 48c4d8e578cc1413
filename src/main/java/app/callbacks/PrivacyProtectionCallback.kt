/*
 * A disabled result does nothing, so the model manager stays off unless this check reports the
 * feature enabled.
 */
package app.callbacks

import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FeatureManager

/** The app events feature check for privacy protection (kind 9): turns ModelManager on when the feature is. */
class PrivacyProtectionCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) ModelManager.enable()
    }
}
