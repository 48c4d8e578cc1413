package app.map.callback

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.state.ScreenshotStateHolderImpl
import java.lang.ref.WeakReference

/**
 * Callback for MapFragment that stores the GoogleMap instance
 * after it's ready.
 */
class MapFragmentCallback(val mapFragment: MapFragment) : OnMapReadyCallback {
    /**
     * Shares one state holder with the other map callbacks, so this map replaces whichever was
     * stored before.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Create the shared screenshot module on first use.
        if (ScreenshotModule.s == null) {
            ScreenshotModule.s = ScreenshotModule()
        }
        val screenshotModule = ScreenshotModule.s!!
        val stateHolder: ScreenshotStateHolderImpl = screenshotModule.j
        stateHolder.i = googleMap
        // The fragment's view is null before it is created, and the reference then holds null.
        stateHolder.h = WeakReference(mapFragment.view)
    }
}
