/*
 * Acts only on an enabled result; a disabled one leaves SensitiveParamsManager untouched rather
 * than turning it off.
 */
package app.adapters

import com.facebook.appevents.integrity.SensitiveParamsManager
import com.facebook.internal.FeatureManager

/** The app events feature check for sensitive parameter filtering (kind 8): turns SensitiveParamsManager on when the feature is. */
class SensitiveParamCallback(private val kind: Int) : FeatureManager.Callback {
    override fun onCompleted(enabled: Boolean) {
        if (enabled) SensitiveParamsManager.enable()
    }
}
