// Stand-in for the shrunk class com.uxcam.aa and its nested aa, which this project uses as the
// geolocator plugin's location mapper: holds only what this project calls.
package com.uxcam

import android.location.Location

class aa {
    class aa {
        companion object {
            @JvmStatic
            fun toHashMap(location: Location): HashMap<String, Any> = hashMapOf(
                "latitude" to location.latitude,
                "longitude" to location.longitude,
                "timestamp" to location.time,
                "accuracy" to location.accuracy.toDouble(),
            )
        }
    }
}
