/*
 * Checks GoogleMap against an in-process Binder that plays the map delegate: each GoogleMap call
 * is expected to become one transaction on RemoteMap, whose recorded codes and scripted replies
 * the tests inspect. Listener setters hand a callback binder to the delegate, and fire then calls
 * that binder back the way the delegate would, so both directions of the bridge are exercised.
 * Queries decode replies written by RemoteMap.answer, and a RemoteMap with fail set checks how
 * transport errors come out of GoogleMap. JUnit builds a fresh test instance per test, so codes
 * and answer never carry over between tests.
 */
package com.google.android.gms.maps

import android.graphics.Bitmap
import android.os.*
import com.google.android.gms.maps.internal.zzbu
import com.google.android.gms.maps.internal.zzg
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.gson.JsonParseException
import com.google.maps.android.collections.MarkerManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Stands in for the map delegate: it records the code of every transaction that passes the
 * interface check and lets a test write the reply through answer; with fail set, every transaction
 * throws DeadObjectException before anything is recorded.
 */
private class RemoteMap : Binder() {
    val codes = mutableListOf<Int>()
    var answer: (Int, Parcel, Parcel) -> Unit = { _, _, _ -> }
    var fail = false

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (fail) throw DeadObjectException()
        // enforceInterface throws unless the caller wrote the IGoogleMapDelegate token first, so
        // only calls framed for that interface reach codes and answer.
        data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
        codes += code
        // answer runs after the code is recorded, so a test can read codes.last() and whatever
        // answer captured from the same call.
        answer(code, data, reply!!)
        return true
    }
}

// The map delegate calling a callback it was handed.
private fun fire(callback: IBinder, write: Parcel.() -> Unit = {}): Parcel =
    Parcel.obtain().also { callback.transact(1, Parcel.obtain().apply(write), it, 0) }

/**
 * One listener setter under test: the transaction code it must send, a switch that installs (true)
 * or clears (false) its listener, and the payload the delegate sends when the callback fires.
 */
private class Case(val code: Int, val set: (GoogleMap, Boolean) -> Unit, val event: Parcel.() -> Unit)

@RunWith(RobolectricTestRunner::class)
class GoogleMapTest {
    private val remote = RemoteMap()
    /**
     * Every GoogleMap call made in a test goes through zzg(remote) and arrives at
     * RemoteMap.onTransact.
     */
    private val map = GoogleMap(zzg(remote))
    /**
     * Collects what each listener saw, in firing order, for the single comparison at the end of
     * the listener test.
     */
    private val got = mutableListOf<Any?>()
    private val item = Binder()
    /**
     * Payload of item events: the shared item binder, which the item listeners add to got through
     * their wrapper's delegate so the test can check identity.
     */
    private val hasItem: Parcel.() -> Unit = { writeStrongBinder(item) }

    /**
     * Turns a typed setter into an on/off switch: true installs l and false passes null, so the
     * same Case both sets and clears a listener.
     */
    private fun <L> case(code: Int, set: (GoogleMap, L?) -> Unit, l: L, event: Parcel.() -> Unit = {}) =
        Case(code, { m, on -> set(m, if (on) l else null) }, event)

    /**
     * Each entry pairs a setter with its expected code and event payload; map clicks carry two
     * doubles read back as latitude and longitude, so 1.5 and -2.0 become "1.5,-2.0".
     */
    private val cases = listOf(
        case(99, GoogleMap::setOnCameraIdleListener, GoogleMap.OnCameraIdleListener { got += "idle" }),
        case(97, GoogleMap::setOnCameraMoveListener, GoogleMap.OnCameraMoveListener { got += "move" }),
        case(96, GoogleMap::setOnCameraMoveStartedListener, GoogleMap.OnCameraMoveStartedListener { got += "started" }),
        case(89, GoogleMap::setOnCircleClickListener, GoogleMap.OnCircleClickListener { got += it.delegate }, hasItem),
        case(83, GoogleMap::setOnGroundOverlayClickListener, GoogleMap.OnGroundOverlayClickListener { got += it.delegate }, hasItem),
        case(32, GoogleMap::setOnInfoWindowClickListener, GoogleMap.OnInfoWindowClickListener { got += it.delegate }, hasItem),
        case(84, GoogleMap::setOnInfoWindowLongClickListener, GoogleMap.OnInfoWindowLongClickListener { got += it.delegate }, hasItem),
        case(28, GoogleMap::setOnMapClickListener, GoogleMap.OnMapClickListener { got += "${it.latitude},${it.longitude}" }) { writeDouble(1.5); writeDouble(-2.0) },
        case(29, GoogleMap::setOnMapLongClickListener, GoogleMap.OnMapLongClickListener { got += "long ${it.latitude}" }) { writeDouble(3.0); writeDouble(4.0) },
        case(30, GoogleMap::setOnMarkerClickListener, GoogleMap.OnMarkerClickListener { got += it.delegate; true }, hasItem),
        case(31, GoogleMap::setOnMarkerDragListener, GoogleMap.OnMarkerDragListener { got += it.delegate }, hasItem),
        case(85, GoogleMap::setOnPolygonClickListener, GoogleMap.OnPolygonClickListener { got += it.delegate }, hasItem),
        case(87, GoogleMap::setOnPolylineClickListener, GoogleMap.OnPolylineClickListener { got += it.delegate }, hasItem),
    )

    @Test
    fun listenerSettersHandWrappersToTheDelegateAndTheWrappersReachTheListeners() {
        var sent: IBinder? = null
        // Each setter writes one binder, the callback wrapper or null when clearing, and answer
        // keeps it in sent so the loop can fire it and then see it cleared.
        remote.answer = { _, data, _ -> sent = data.readStrongBinder() }
        var markerClickAnswer = 0
        for (c in cases) {
            c.set(map, true)
            assertEquals(c.code, remote.codes.last())
            val reply = fire(sent!!, c.event)
            // Only the marker click listener returns a value; its true comes back in the reply as
            // the int 1.
            if (c.code == 30) markerClickAnswer = reply.readInt()
            c.set(map, false)
            assertEquals(c.code, remote.codes.last())
            // Clearing must send the same code with a null binder, which is what leaves sent null.
            assertNull(sent)
        }
        // got follows the order of cases, with the item binder appearing once for each item event.
        assertEquals(listOf("idle", "move", "started", item, item, item, item, "1.5,-2.0", "long 3.0", item, item, item, item), got)
        assertEquals(1, markerClickAnswer)
        // An adapter sends code 33 with a non-null binder, and passing null sends a null binder.
        map.setInfoWindowAdapter(MarkerManager())
        assertEquals(33, remote.codes.last())
        assertNotNull(sent)
        map.setInfoWindowAdapter(null)
        assertNull(sent)

        // second starts non-null, so the later assertNull shows that answer ran and read null as
        // the second binder of the snapshot call.
        var second: IBinder? = Binder()
        remote.answer = { _, data, _ -> sent = data.readStrongBinder(); second = data.readStrongBinder() }
        var shot: Bitmap? = null
        map.snapshot { shot = it }
        assertEquals(38, remote.codes.last())
        assertNull(second)
        // The delegate answers the snapshot callback with a 2 by 3 bitmap, which the lambda passed
        // to snapshot must receive, hence height 3.
        fire(sent!!) { writeTypedObject(Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888), 0) }
        assertEquals(3, shot!!.height)
    }

    @Test
    fun settingsAndQueriesGoThroughTheDelegate() {
        val overlay = Binder()
        var traffic = -1
        var overlayBack = true
        // queryLocalInterface answers only descriptors ending in IProjectionDelegate; the test
        // expects the binder returned for code 26 to be used as the projection delegate, so its
        // asBinder gives this object back.
        val projection = object : Binder(), IInterface {
            override fun asBinder() = this
            override fun queryLocalInterface(descriptor: String) = if (descriptor.endsWith("IProjectionDelegate")) zzbu(this, descriptor) else null
        }
        // Replies keyed by transaction code; codes not listed get an empty reply.
        remote.answer = { code, data, reply ->
            when (code) {
                18 -> traffic = data.readInt()
                13 -> reply.writeStrongBinder(if (overlayBack) overlay else null)
                // The leading 1 marks a non-null CameraPosition ahead of its fields, which the map
                // must read back as target 10,20, zoom 5, tilt 30 and bearing 90.
                1 -> { reply.writeInt(1); CameraPosition(LatLng(10.0, 20.0), 5f, 30f, 90f).writeToParcel(reply, 0) }
                26 -> reply.writeStrongBinder(projection)
                25 -> reply.writeStrongBinder(Binder())
            }
        }
        map.setTrafficEnabled(true)
        // The boolean travels as an int: 1 for true, 0 for false.
        assertEquals(1, traffic)
        map.setTrafficEnabled(false)
        assertEquals(0, traffic)
        assertSame(overlay, map.addTileOverlay(TileOverlayOptions())!!.delegate.asBinder())
        overlayBack = false
        // A null overlay binder in the reply makes addTileOverlay return null instead of a
        // wrapper.
        assertNull(map.addTileOverlay(TileOverlayOptions()))
        val position = map.cameraPosition
        assertEquals(listOf(10.0, 20.0, 5.0, 30.0, 90.0), listOf(position.target.latitude, position.target.longitude,
            position.zoom.toDouble(), position.tilt.toDouble(), position.bearing.toDouble()))
        assertSame(projection, map.projection.delegate!!.asBinder())
        val settings = map.uiSettings
        assertNotNull(settings.delegate)
        // Counting transactions before the second read shows that read is answered without the
        // delegate.
        val before = remote.codes.size
        assertSame(settings, map.uiSettings) // kept after the first call
        assertEquals(before, remote.codes.size)
    }

    @Test
    fun aFailingDelegateSurfacesAsAnUncheckedException() {
        // With fail set, every transaction throws DeadObjectException, covering queries, setters,
        // listener registration and snapshot alike.
        remote.fail = true
        listOf<(GoogleMap) -> Unit>(
            { it.cameraPosition }, { it.projection }, { it.uiSettings }, { it.addTileOverlay(TileOverlayOptions()) },
            { it.setTrafficEnabled(true) }, { it.setOnMapClickListener(null) }, { it.setOnMarkerClickListener { true } },
            { it.setInfoWindowAdapter(null) }, { it.snapshot { } },
        ).forEach { call ->
            val e = runCatching { call(map) }.exceptionOrNull()
            // Each call must end in an unchecked JsonParseException whose cause is the
            // DeadObjectException from the binder.
            assertTrue(e is JsonParseException && e.cause is DeadObjectException)
        }
    }
}
