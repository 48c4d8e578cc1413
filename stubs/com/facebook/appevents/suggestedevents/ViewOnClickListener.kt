// Stand-in for the Facebook SDK's suggested-events ViewOnClickListener: only what this project calls.
// It keeps the predicted results it is handed.
package com.facebook.appevents.suggestedevents

class ViewOnClickListener(@JvmField val d: String?) {
    companion object {
        val processed = ArrayList<Triple<String, String, FloatArray>>()

        fun processPredictedResult(predictedEvent: String, buttonText: String, dense: FloatArray) {
            processed.add(Triple(predictedEvent, buttonText, dense))
        }
    }
}
