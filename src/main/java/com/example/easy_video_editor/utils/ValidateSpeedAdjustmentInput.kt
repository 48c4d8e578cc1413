/*
 * Rejects a missing input file or a non-positive speed; the negated test !(speed > 0) also rejects
 * NaN, which fails every comparison.
 */
package com.example.easy_video_editor.utils

import java.io.File

fun validateSpeedAdjustmentInput(inputPath: String, speed: Float) {
    val inputFile = File(inputPath)
    if (!inputFile.exists()) {
        throw IllegalArgumentException("Input video file does not exist")
    }
    
    if (!(speed > 0)) {
        throw IllegalArgumentException("Speed multiplier must be positive")
    }
}
