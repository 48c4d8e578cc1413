// Stand-in for MediaPipe's tasks.components.containers.Detection: holds only what this project calls (the
// detected object's box, in pixels of the image).
package com.google.mediapipe.tasks.components.containers

import android.graphics.RectF

/**
 * Keeps only the box; MediaPipe's Detection also carries categories with scores.
 */
class Detection(private val boundingBox: RectF) {
    fun boundingBox() = boundingBox
}
