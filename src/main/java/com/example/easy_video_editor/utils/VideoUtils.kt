/*
 * Entry points for compressing or re-timing a video. Each one validates its input on the IO
 * dispatcher, picks a timestamped output file in the cache directory, then runs the Transformer
 * export on the main dispatcher and returns the output path.
 */
package com.example.easy_video_editor.utils

import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class VideoUtils {
    companion object {
        suspend fun compressVideo(context: Context, inputPath: String, targetHeight: Int): String {
            withContext(Dispatchers.IO) {
                validateCompressionInput(inputPath, targetHeight)
            }

            val outputFile = File(
                context.cacheDir,
                "compressed_video_${System.currentTimeMillis()}.mp4"
            ).apply {
                if (exists()) delete()
            }

            // The transform functions drive the Transformer and its progress polling through the
            // main looper, so they are called on the main dispatcher.
            return withContext(Dispatchers.Main) {
                compressTransform(inputPath, targetHeight, context, outputFile)
            }
        }
        
        suspend fun adjustVideoSpeed(context: Context, inputPath: String, speed: Float): String {
            withContext(Dispatchers.IO) {
                validateSpeedAdjustmentInput(inputPath, speed)
            }

            val outputFile = withContext(Dispatchers.IO) {
                createSpeedAdjustedOutputFile(context)
            }

            return withContext(Dispatchers.Main) {
                adjustSpeedTransform(inputPath, speed, context, outputFile)
            }
        }
    }
}
