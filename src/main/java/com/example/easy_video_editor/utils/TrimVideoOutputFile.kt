/*
 * Picks a cache-directory path for a trimmed MP4 named by the current millisecond timestamp,
 * deleting any existing file there; the new file itself is not created.
 */
package com.example.easy_video_editor.utils

import android.content.Context
import java.io.File

internal class TrimVideoOutputFile(private val context: Context) {
    suspend operator fun invoke(): File {
        // Two calls within the same millisecond produce the same name.
        val timeStamp = System.currentTimeMillis()
        val fileName = "trimmed_video_$timeStamp.mp4"
        
        // Create file in cache directory
        val outputFile = File(context.cacheDir, fileName)
        
        // Ensure the file doesn't exist
        if (outputFile.exists()) {
            outputFile.delete()
        }
        
        return outputFile
    }
}
