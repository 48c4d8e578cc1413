/*
 * Upload callback for one crash shield report; the report is cleared only after an error-free
 * response, so a failed upload leaves it in place.
 */
package instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData

/**
 * Answer to the upload of one crash shield report: once the server took it without error, its file
 * is deleted so that it is not sent again.
 */
class InstrumentRequestCallback(private val instrumentData: InstrumentData) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        if (response.error == null) {
            instrumentData.clear()
        }
    }
}
