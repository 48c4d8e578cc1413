/*
 * Only a true result has an effect; a false one leaves the banned parameter manager as it was, so
 * this callback never switches filtering off.
 */
package app.adapters

import com.facebook.appevents.integrity.BannedParamManager
import com.facebook.internal.FeatureManager

/** The app events feature check for banned parameter filtering (kind 8): turns BannedParamManager on when the feature is. */
class BannedParamCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) BannedParamManager.enable()
    }
}
