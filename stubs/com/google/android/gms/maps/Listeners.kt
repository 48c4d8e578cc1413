// Stand-in for the Play services maps callback wrappers (the Binder objects that the map delegate calls back) and
// Projection: holds only what this project calls.
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.google.android.gms.maps.internal.zzbu
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.collections.MarkerManager

class Projection(@JvmField val delegate: zzbu?)

// A call from the map delegate reaches the wrapped listener with the values read from the call's data.
abstract class MapCallbackBinder : Binder(), IInterface {
    override fun asBinder(): IBinder = this

    /**
     * The transaction code is ignored, so every call reaches the single deliver method; Play
     * services' listener stubs choose the callback by that code.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        deliver(data, reply)
        return true
    }

    open fun deliver(data: Parcel, reply: Parcel?) {}
}

class zzf(@JvmField val manager: MarkerManager) : MapCallbackBinder()
class zzy(val l: GoogleMap.OnCameraIdleListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onCameraIdle()
}
class zzw(val l: GoogleMap.OnCameraMoveListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onCameraMove()
}
class zzv(val l: GoogleMap.OnCameraMoveStartedListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onCameraMoveStarted()
}
class zzn(val l: GoogleMap.OnCircleClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onCircleClick(Circle(data.readStrongBinder()))
}
class zzm(val l: GoogleMap.OnGroundOverlayClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onGroundOverlayClick(GroundOverlay(data.readStrongBinder()))
}
class zzc(val l: GoogleMap.OnInfoWindowClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onInfoWindowClick(Marker(data.readStrongBinder()))
}
class zzd(val l: GoogleMap.OnInfoWindowLongClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onInfoWindowLongClick(Marker(data.readStrongBinder()))
}
class zzz(val l: GoogleMap.OnMapClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onMapClick(LatLng(data.readDouble(), data.readDouble()))
}
class zzaa(val l: GoogleMap.OnMapLongClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onMapLongClick(LatLng(data.readDouble(), data.readDouble()))
}
class zza(val l: GoogleMap.OnMarkerClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) {
        reply?.writeInt(if (l.onMarkerClick(Marker(data.readStrongBinder()))) 1 else 0)
    }
}
class zzb(val l: GoogleMap.OnMarkerDragListener) : MapCallbackBinder() {
    /**
     * Every call reaches onMarkerDrag, while in Play services the call's code picks drag start,
     * drag or drag end.
     */
    override fun deliver(data: Parcel, reply: Parcel?) = l.onMarkerDrag(Marker(data.readStrongBinder()))
}
class zzo(val l: GoogleMap.OnPolygonClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onPolygonClick(Polygon(data.readStrongBinder()))
}
class zzp(val l: GoogleMap.OnPolylineClickListener) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onPolylineClick(Polyline(data.readStrongBinder()))
}
class zzq(val l: GoogleMap.SnapshotReadyCallback) : MapCallbackBinder() {
    override fun deliver(data: Parcel, reply: Parcel?) = l.onSnapshotReady(data.readTypedObject(Bitmap.CREATOR))
}
