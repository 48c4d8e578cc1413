// Stand-in for MediaPipe's tasks.vision.facedetector (FaceDetector, FaceDetectorResult): holds only what this
// project calls. The stand-in finds faces in the frame it is given: one detection per region of a colour that
// differs from the frame's background (the colour of its top-left pixel), with the region's box; the score of
// a region is the share of its box that it fills, and regions scoring under the minimum confidence are left
// out. A plain frame has no detection. Results and errors go to the listeners given in the options.
package com.google.mediapipe.tasks.vision.facedetector

import android.content.Context
import android.graphics.RectF
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.components.containers.Detection
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.ErrorListener
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi
import com.google.mediapipe.tasks.vision.core.RunningMode
import kotlin.math.abs

class FaceDetectorResult(private val detections: List<Detection>, private val timestampMs: Long) {
    fun detections() = detections
    fun timestampMs() = timestampMs
}

class FaceDetector private constructor(val options: FaceDetectorOptions) : BaseVisionTaskApi() {

    fun detectAsync(image: MPImage, timestampMs: Long) {
        check(!isClosed) { "Task is closed" }
        check(options.runningMode == RunningMode.LIVE_STREAM) { "Not in live stream mode" }
        try {
            // Calls the listener at once, on the caller's thread, with the boxes findRegions
            // gives; MediaPipe runs a face model and calls the listener later from its own thread.
            options.resultListener?.run(FaceDetectorResult(findRegions(image), timestampMs), image)
        } catch (e: RuntimeException) {
            options.errorListener?.onError(e) ?: throw e
        }
    }

    private fun findRegions(image: MPImage): List<Detection> {
        val bitmap = image.bitmap
        // Samples one pixel every step pixels: a 640x480 frame gives step 480 / 64 = 7 and a 91x68
        // grid, and each 4-connected run of cells off the top-left colour becomes one box.
        val step = maxOf(1, minOf(bitmap.width, bitmap.height) / 64)
        val cols = bitmap.width / step
        val rows = bitmap.height / step
        val background = bitmap.getPixel(0, 0)
        val differs = BooleanArray(cols * rows) { i -> !sameColour(bitmap.getPixel(i % cols * step, i / cols * step), background) }
        val seen = BooleanArray(cols * rows)
        val detections = mutableListOf<Detection>()
        for (start in differs.indices) {
            if (!differs[start] || seen[start]) continue
            var count = 0
            var (left, top, right, bottom) = listOf(cols, rows, 0, 0)
            val queue = ArrayDeque(listOf(start))
            seen[start] = true
            while (queue.isNotEmpty()) {
                val cell = queue.removeFirst()
                val x = cell % cols
                val y = cell / cols
                count++
                left = minOf(left, x); top = minOf(top, y); right = maxOf(right, x); bottom = maxOf(bottom, y)
                for ((nx, ny) in listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                    val next = ny * cols + nx
                    if (nx in 0 until cols && ny in 0 until rows && differs[next] && !seen[next]) {
                        seen[next] = true
                        queue.addLast(next)
                    }
                }
            }
            // A filled square scores 1 and a 5x5 ring of 16 cells scores 16 / 25 = 0.64;
            // MediaPipe's scores come from its model instead.
            val score = count.toFloat() / ((right - left + 1) * (bottom - top + 1))
            if (score >= options.minDetectionConfidence) {
                detections += Detection(RectF((left * step).toFloat(), (top * step).toFloat(),
                    ((right + 1) * step).toFloat(), ((bottom + 1) * step).toFloat()))
            }
        }
        return detections
    }

    private fun sameColour(a: Int, b: Int) =
        (0..24 step 8).all { shift -> abs((a shr shift and 0xFF) - (b shr shift and 0xFF)) < 48 }

    class FaceDetectorOptions private constructor(
        val baseOptions: BaseOptions?,
        val minDetectionConfidence: Float,
        val runningMode: RunningMode,
        val resultListener: OutputHandler.ResultListener<FaceDetectorResult, MPImage>?,
        val errorListener: ErrorListener?
    ) {
        class Builder {
            private var baseOptions: BaseOptions? = null
            private var minDetectionConfidence = 0.5f
            private var runningMode = RunningMode.IMAGE
            private var resultListener: OutputHandler.ResultListener<FaceDetectorResult, MPImage>? = null
            private var errorListener: ErrorListener? = null
            fun setBaseOptions(options: BaseOptions) = apply { baseOptions = options }
            fun setMinDetectionConfidence(confidence: Float) = apply { minDetectionConfidence = confidence }
            fun setRunningMode(mode: RunningMode) = apply { runningMode = mode }
            fun setResultListener(listener: OutputHandler.ResultListener<FaceDetectorResult, MPImage>) = apply { resultListener = listener }
            fun setErrorListener(listener: ErrorListener) = apply { errorListener = listener }
            fun build() = FaceDetectorOptions(baseOptions, minDetectionConfidence, runningMode, resultListener, errorListener)
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: FaceDetectorOptions) = FaceDetector(options)
    }
}
