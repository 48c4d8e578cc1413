package app.map.callback

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.state.ScreenshotStateHolderImpl
import java.lang.ref.WeakReference

/**
 * Callback for SupportMapFragment that stores the GoogleMap instance
 * after it's ready.
 */
class SupportMapFragmentCallback(val supportMapFragment: SupportMapFragment) :
    OnMapReadyCallback {
    /**
     * Every map callback writes into the same shared module, so the map that became ready most
     * recently replaces any earlier one.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Create the shared screenshot module on first use.
        if (ScreenshotModule.s == null) {
            ScreenshotModule.s = ScreenshotModule()
        }
        val screenshotModule = ScreenshotModule.s!!
        val stateHolder: ScreenshotStateHolderImpl = screenshotModule.j
        stateHolder.i = googleMap
        // Fragment.view is null until the fragment has created its view, so this reference may
        // hold null.
        stateHolder.h = WeakReference(supportMapFragment.view)
    }
}
