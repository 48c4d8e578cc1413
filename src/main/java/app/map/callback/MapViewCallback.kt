package app.map.callback

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.state.ScreenshotStateHolderImpl
import java.lang.ref.WeakReference

/**
 * Callback for MapView that stores the GoogleMap instance after it's ready.
 */
class MapViewCallback(val mapView: MapView) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // Create the shared screenshot module on first use.
        if (ScreenshotModule.s == null) {
            ScreenshotModule.s = ScreenshotModule()
        }
        // The check above sets s before this line, so the !! here always sees a value on this
        // path.
        val screenshotModule = ScreenshotModule.s!!
        val stateHolder: ScreenshotStateHolderImpl = screenshotModule.j
        stateHolder.i = googleMap
        // MapView is itself a view, so it is wrapped directly; the weak reference does not keep
        // the view alive.
        stateHolder.h = WeakReference(mapView)
    }
}
