// Stand-in for the Play services maps model classes: holds only what this project calls.
package com.google.android.gms.maps.model

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.maps.zzam

/**
 * Both values are kept as given; Play services clamps latitude and wraps longitude.
 */
class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

/**
 * Play services also checks the tilt range and normalizes the bearing.
 */
class CameraPosition(
    @JvmField val target: LatLng, @JvmField val zoom: Float, @JvmField val tilt: Float, @JvmField val bearing: Float
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(target.latitude)
        dest.writeDouble(target.longitude)
        dest.writeFloat(zoom)
        dest.writeFloat(tilt)
        dest.writeFloat(bearing)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(p: Parcel) =
                CameraPosition(LatLng(p.readDouble(), p.readDouble()), p.readFloat(), p.readFloat(), p.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<CameraPosition>(size)
        }
    }
}

class TileOverlayOptions : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes nothing, unlike Play services.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

class TileOverlay(@JvmField val delegate: zzam)

// Map objects handed to listeners, each around the binder of its remote delegate.
class Marker(@JvmField val delegate: IBinder?)
class Circle(@JvmField val delegate: IBinder?)
class GroundOverlay(@JvmField val delegate: IBinder?)
class Polygon(@JvmField val delegate: IBinder?)
class Polyline(@JvmField val delegate: IBinder?)
