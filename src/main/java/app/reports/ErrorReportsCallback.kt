/*
 * The callback keeps the same list it was constructed with and reads it only when the response
 * comes back.
 */
package app.reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData

/**
 * Answer to the upload of the error reports: once the server took them without error, their files
 * are deleted so that they are not sent again.
 */
class ErrorReportsCallback(private val reports: ArrayList<ErrorReportData>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // A response with an error deletes nothing, so every report file stays on disk.
        if (response.error == null) {
            // Deletion goes report by report in list order; the list itself is not emptied.
            reports.forEach { InstrumentUtility.deleteFile(it.a) }
        }
    }
}
