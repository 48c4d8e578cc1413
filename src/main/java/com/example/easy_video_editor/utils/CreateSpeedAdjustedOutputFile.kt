/*
 * Builds a timestamped .mp4 path in the app cache directory and removes any stale file already
 * there.
 */
package com.example.easy_video_editor.utils

import android.content.Context

import java.io.File

fun createSpeedAdjustedOutputFile(context: Context): File {
    return File(
        context.cacheDir,
        "speed_adjusted_video_${System.currentTimeMillis()}.mp4"
    ).apply {
        if (exists()) delete()
    }
}
