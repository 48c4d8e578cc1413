/*
 * Acts only on a true result; false leaves RestrictiveDataManager as it was, so this callback
 * never switches the filter off.
 */
package app.utils

import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager
import com.facebook.internal.FeatureManager

/** The app events feature check for restrictive data filtering (kind 11): turns RestrictiveDataManager on when the feature is. */
class RestrictiveDataFilterCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) RestrictiveDataManager.enable()
    }
}
