/*
 * Setting aspectRatio triggers a new layout pass; onMeasure then grows one dimension beyond the
 * space given so that the preview covers the whole view instead of leaving bars.
 */
package br.com.dalterio.facesdk.utils

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.roundToInt

/**
 * SurfaceView that keeps the camera preview's aspect ratio, filling its space (centre crop).
 */
class AutoFitSurfaceView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {

    /** Width over height of the preview; 0 keeps the measured size. */
    var aspectRatio = 0f
        set(value) {
            // Zero is accepted and turns the fitting off.
            require(value >= 0) { "Size cannot be negative" }
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero size or ratio keeps the size super.onMeasure set, which also avoids dividing by
        // zero below.
        if (aspectRatio == 0f || width == 0 || height == 0) return
        // The preview is landscape; on a portrait view its ratio is taken the other way round.
        val ratio = if (width < height) 1f / aspectRatio else aspectRatio
        // Example: a 1080x1920 view with ratio 4/3 uses 0.75; 1080 is less than 1920 × 0.75 =
        // 1440, so it measures 1440x1920, wider than the space it was given.
        if (width < height * ratio) setMeasuredDimension((height * ratio).roundToInt(), height)
        else setMeasuredDimension(width, (width / ratio).roundToInt())
    }
}
