/*
 * Forwards drawing, alpha, colour filter, tint and opacity to an optional inner drawable but takes
 * its size only from its own bounds; a null inner drawable draws nothing.
 */
package br.com.dalterio.facesdk.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws [drawable] in this drawable's bounds, so an icon takes the size set with setBounds; the intrinsic
 * size is the bounds' size. Tint, alpha and colour filter go to the wrapped drawable.
 */
class WrappedDrawable(private val drawable: Drawable?) : Drawable() {

    override fun draw(canvas: Canvas) {
        drawable?.let {
            // Bounds are copied on each draw, so resizing the wrapper with setBounds needs no
            // other call.
            it.bounds = bounds
            it.draw(canvas)
        }
    }

    /**
     * Before setBounds the bounds are empty, so the intrinsic size is 0x0.
     */
    override fun getIntrinsicWidth() = bounds.width()

    override fun getIntrinsicHeight() = bounds.height()

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    override fun setTint(tintColor: Int) {
        drawable?.setTint(tintColor)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = drawable?.opacity ?: PixelFormat.UNKNOWN
}
