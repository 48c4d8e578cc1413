/*
 * Camera size helpers: SmartSize compares sizes by long and short side whatever the orientation,
 * maxPreviewSize caps the preview at 1920x1080, and dpToPx rounds dp to whole pixels.
 */
package br.com.dalterio.facesdk.utils

import android.content.Context
import android.util.Size
import android.util.TypedValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** A size seen by its long and short sides, whatever the orientation. */
class SmartSize(width: Int, height: Int) {
    val size = Size(width, height)
    /**
     * For example SmartSize(1080, 1920) and SmartSize(1920, 1080) both get long 1920 and short
     * 1080.
     */
    val long = max(width, height)
    val short = min(width, height)

    override fun toString() = "SmartSize(${long}x${short})"
}

/** The largest preview size used (1080p). */
val maxPreviewSize = SmartSize(1920, 1080)

/** [dp] density-independent pixels in pixels of this screen. */
fun dpToPx(context: Context, dp: Number): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()
