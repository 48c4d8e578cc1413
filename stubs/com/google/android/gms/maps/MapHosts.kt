// Stand-in for the Play services maps hosts and their ready callback: holds only what this project
// calls (their types and views).
package com.google.android.gms.maps

import android.content.Context
import android.widget.FrameLayout

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

open class MapFragment : android.app.Fragment()

open class SupportMapFragment : androidx.fragment.app.Fragment()

open class MapView(context: Context) : FrameLayout(context)
