/*
 * Every response, including one that carries an error, goes straight to the cloudbridge settings
 * parser; nothing here checks response.error, unlike the error report callback.
 */
package app.callbacks

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager

/**
 * Graph request callback; kind 0 (the only one used) hands the cloudbridge settings response to
 * AppEventsCAPIManager.
 */
class SettingsCallback(val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        AppEventsCAPIManager.getCAPIGSettingsFromGraphResponse(response)
    }
}
