/*
 * Starts a PixelCopy of the SurfaceView into the bitmap when run, handing every argument on to
 * PixelCopyFinishedListener.
 */
package app.screenshot2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.view.PixelCopy
import android.view.SurfaceView
import com.uxcam.screenshot.surface.SurfaceViewSnapshotDrawer.DefaultPixelCopySurfaceViewDrawerImpl

class SnapshotRunnable(private val bitmap: Bitmap, private val canvas: Canvas, private val handler: Handler, private val view: SurfaceView, private val drawer: DefaultPixelCopySurfaceViewDrawerImpl, private val callback: (Boolean) -> Unit, private val locationOnScreen: IntArray) : Runnable {

    override fun run() {
        // The result arrives on the given handler's thread, and the listener then quits that
        // looper, so each handler serves a single request.
        PixelCopy.request(view, bitmap, PixelCopyFinishedListener(bitmap, canvas, handler, view, drawer, callback, locationOnScreen), handler)
    }
}
