/*
 * Rejects a missing input file or a non-positive target height with IllegalArgumentException
 * before any export starts.
 */
package com.example.easy_video_editor.utils

import java.io.File

fun validateCompressionInput(inputPath: String, targetHeight: Int) {
    val inputFile = File(inputPath)
    if (!inputFile.exists()) {
        throw IllegalArgumentException("Input video file does not exist")
    }
    
    if (targetHeight <= 0) {
        throw IllegalArgumentException("Target height must be positive")
    }
}
