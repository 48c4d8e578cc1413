package com.google.android.gms.maps

import android.graphics.Bitmap
import android.os.Binder
import android.os.DeadObjectException
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.google.android.gms.maps.internal.zzbu
import com.google.android.gms.maps.internal.zzg
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.gson.JsonParseException
import com.google.maps.android.collections.MarkerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The remote map: answers each call with [answer] and keeps the codes it got. */
private class RemoteMap : Binder() {
    val codes = mutableListOf<Int>()
    var answer: (Int, Parcel, Parcel) -> Unit = { _, _, _ -> }
    var fail = false

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (fail) throw DeadObjectException()
        data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
        codes += code
        answer(code, data, reply!!)
        return true
    }
}

/** Calls [callback] as the map delegate would, with the event data [write] puts in. */
private fun fire(callback: IBinder, write: Parcel.() -> Unit = {}): Parcel =
    Parcel.obtain().also { callback.transact(1, Parcel.obtain().apply(write), it, 0) }

@RunWith(RobolectricTestRunner::class)
class GoogleMapTest {
    private val remote = RemoteMap()
    private val map = GoogleMap(zzg(remote))
    private val got = mutableListOf<String>()
    private val item = Binder()
    private fun isItem(b: IBinder?) = if (b === item) "item" else "other"

    private class Case(val code: Int, val set: (GoogleMap, Boolean) -> Unit, val event: Parcel.() -> Unit, val expect: String)

    private val cases = listOf(
        Case(99, { m, on -> m.setOnCameraIdleListener(if (on) GoogleMap.OnCameraIdleListener { got += "idle" } else null) }, {}, "idle"),
        Case(97, { m, on -> m.setOnCameraMoveListener(if (on) GoogleMap.OnCameraMoveListener { got += "move" } else null) }, {}, "move"),
        Case(96, { m, on -> m.setOnCameraMoveStartedListener(if (on) GoogleMap.OnCameraMoveStartedListener { got += "started" } else null) }, {}, "started"),
        Case(89, { m, on -> m.setOnCircleClickListener(if (on) GoogleMap.OnCircleClickListener { got += "circle " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "circle item"),
        Case(83, { m, on -> m.setOnGroundOverlayClickListener(if (on) GoogleMap.OnGroundOverlayClickListener { got += "ground " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "ground item"),
        Case(32, { m, on -> m.setOnInfoWindowClickListener(if (on) GoogleMap.OnInfoWindowClickListener { got += "info " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "info item"),
        Case(84, { m, on -> m.setOnInfoWindowLongClickListener(if (on) GoogleMap.OnInfoWindowLongClickListener { got += "infoLong " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "infoLong item"),
        Case(28, { m, on -> m.setOnMapClickListener(if (on) GoogleMap.OnMapClickListener { got += "map ${it.latitude},${it.longitude}" } else null) },
            { writeDouble(1.5); writeDouble(-2.0) }, "map 1.5,-2.0"),
        Case(29, { m, on -> m.setOnMapLongClickListener(if (on) GoogleMap.OnMapLongClickListener { got += "mapLong ${it.latitude},${it.longitude}" } else null) },
            { writeDouble(3.0); writeDouble(4.0) }, "mapLong 3.0,4.0"),
        Case(30, { m, on -> m.setOnMarkerClickListener(if (on) GoogleMap.OnMarkerClickListener { got += "marker " + isItem(it.delegate); true } else null) },
            { writeStrongBinder(item) }, "marker item"),
        Case(31, { m, on -> m.setOnMarkerDragListener(if (on) GoogleMap.OnMarkerDragListener { got += "drag " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "drag item"),
        Case(85, { m, on -> m.setOnPolygonClickListener(if (on) GoogleMap.OnPolygonClickListener { got += "polygon " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "polygon item"),
        Case(87, { m, on -> m.setOnPolylineClickListener(if (on) GoogleMap.OnPolylineClickListener { got += "polyline " + isItem(it.delegate) } else null) },
            { writeStrongBinder(item) }, "polyline item"),
    )

    @Test
    fun listenerSettersHandWrappersToTheDelegateUnderTheirCodesAndTheWrappersReachTheListeners() {
        var sent: IBinder? = null
        remote.answer = { _, data, _ -> sent = data.readStrongBinder() }
        for (c in cases) {
            c.set(map, true)
            assertEquals(c.code, remote.codes.last())
            val reply = fire(sent!!, c.event)
            assertEquals(c.expect, got.last())
            if (c.code == 30) assertEquals(1, reply.readInt()) // the marker click listener's answer goes back
            c.set(map, false)
            assertEquals(c.code, remote.codes.last())
            assertNull(sent)
        }
        map.setInfoWindowAdapter(MarkerManager())
        assertEquals(33, remote.codes.last())
        assertNotNull(sent)
        map.setInfoWindowAdapter(null)
        assertNull(sent)

        var second: IBinder? = Binder()
        remote.answer = { _, data, _ -> sent = data.readStrongBinder(); second = data.readStrongBinder() }
        var shot: Bitmap? = null
        map.snapshot { shot = it }
        assertEquals(38, remote.codes.last())
        assertNull(second)
        val bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888)
        fire(sent!!) { writeTypedObject(bitmap, 0) }
        assertEquals(3, shot!!.height)
    }

    @Test
    fun settingsAndQueriesGoThroughTheDelegate() {
        val overlay = Binder()
        var traffic = -1
        var options = -1
        var overlayBack = true
        val projection = object : Binder(), IInterface {
            override fun asBinder() = this
            override fun queryLocalInterface(descriptor: String) = if (descriptor.endsWith("IProjectionDelegate")) zzbu(this, descriptor) else null
        }
        remote.answer = { code, data, reply ->
            when (code) {
                18 -> traffic = data.readInt()
                13 -> { options = data.readInt(); reply.writeStrongBinder(if (overlayBack) overlay else null) }
                1 -> { reply.writeInt(1); CameraPosition(LatLng(10.0, 20.0), 5f, 30f, 90f).writeToParcel(reply, 0) }
                26 -> reply.writeStrongBinder(projection)
                25 -> reply.writeStrongBinder(Binder())
            }
        }
        map.setTrafficEnabled(true)
        assertEquals(1, traffic)
        map.setTrafficEnabled(false)
        assertEquals(0, traffic)

        assertSame(overlay, map.addTileOverlay(TileOverlayOptions())!!.delegate.asBinder())
        assertEquals(1, options)
        overlayBack = false
        assertNull(map.addTileOverlay(TileOverlayOptions()))
        val position = map.cameraPosition
        assertEquals(listOf(10.0, 20.0, 5.0, 30.0, 90.0),
            listOf(position.target.latitude, position.target.longitude, position.zoom.toDouble(), position.tilt.toDouble(), position.bearing.toDouble()))
        assertSame(projection, map.projection.delegate!!.asBinder())
        val settings = map.uiSettings
        assertNotNull(settings.delegate)
        val before = remote.codes.size
        assertSame(settings, map.uiSettings) // kept after the first call
        assertEquals(before, remote.codes.size)
    }

    @Test
    fun aFailingDelegateSurfacesAsAnUncheckedException() {
        remote.fail = true
        val calls = listOf<(GoogleMap) -> Unit>(
            { it.cameraPosition }, { it.projection }, { it.uiSettings }, { it.addTileOverlay(TileOverlayOptions()) },
            { it.setTrafficEnabled(true) }, { it.setOnMapClickListener(null) }, { it.setOnMarkerClickListener { true } },
            { it.setInfoWindowAdapter(null) }, { it.snapshot { } },
        )
        for (call in calls) {
            val e = runCatching { call(map) }.exceptionOrNull()
            assertTrue(e is JsonParseException && e.cause is DeadObjectException)
        }
    }
}
