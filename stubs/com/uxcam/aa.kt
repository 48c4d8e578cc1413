// Stand-in for the shrunk class com.uxcam.aa and its nested aa, which this project uses as the
// geolocator plugin's location mapper and the pdfx plugin's error map: holds only what this project calls.
package com.uxcam

import android.location.Location

class aa {
    companion object {
        /** The current screen name. */
        @JvmField
        var i: String? = null
    }

    class aa {
        companion object {
            /**
             * Gives four keys only; geolocator's own map also has altitude, speed, heading and
             * whether the fix is mocked.
             */
            @JvmStatic
            fun toHashMap(location: Location): HashMap<String, Any> = hashMapOf(
                "latitude" to location.latitude,
                "longitude" to location.longitude,
                "timestamp" to location.time,
                "accuracy" to location.accuracy.toDouble(),
            )

            // The error's code, message and details (the pdfx plugin's error map).
            @JvmStatic
            fun `_access$000_2`(exception: Throwable): HashMap<String, Any?> = hashMapOf(
                "code" to exception.javaClass.simpleName,
                "message" to exception.message,
                "details" to null,
            )
        }
    }
}
