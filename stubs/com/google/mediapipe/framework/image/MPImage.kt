// Stand-in for MediaPipe's framework.image (MPImage, BitmapImageBuilder): holds only what this project calls.
// An MPImage keeps the bitmap it was built from.
package com.google.mediapipe.framework.image

import android.graphics.Bitmap

/**
 * Exposes its bitmap directly; MediaPipe's MPImage has no such field, and BitmapExtractor.extract
 * returns its bitmap.
 */
class MPImage(@JvmField val bitmap: Bitmap) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height
}

class BitmapImageBuilder(private val bitmap: Bitmap) {
    fun build() = MPImage(bitmap)
}
