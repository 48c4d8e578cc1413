/*
 * Handles the result of a PixelCopy request for a SurfaceView. On success it scales the copied
 * bitmap onto the shared canvas at the view's screen position; otherwise it calls the drawer
 * instead. Either way it then ends the handler's looper and tells the callback whether the copy
 * succeeded.
 */
package app.screenshot2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.PixelCopy
import android.view.SurfaceView
import com.uxcam.screenshot.surface.SurfaceViewSnapshotDrawer.DefaultPixelCopySurfaceViewDrawerImpl

class PixelCopyFinishedListener(private val bitmap: Bitmap, private val canvas: Canvas, private val handler: Handler, private val view: SurfaceView, private val drawer: DefaultPixelCopySurfaceViewDrawerImpl, private val callback: (Boolean) -> Unit, private val locationOnScreen: IntArray) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            // Draw the copied surface at the view's position on screen
            val newClipBounds = RectF(locationOnScreen[0].toFloat(), locationOnScreen[1].toFloat(), (locationOnScreen[0].toFloat() + view.width), (locationOnScreen[1].toFloat() + view.height))
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.isFilterBitmap = true
            canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), newClipBounds, paint)
        } else {
            drawer.a()
        }
        // Quitting before the callback means the handler's thread serves this one copy only;
        // quitSafely still runs messages that are already due.
        handler.looper.quitSafely()
        callback.invoke(copyResult == PixelCopy.SUCCESS)
    }
}
