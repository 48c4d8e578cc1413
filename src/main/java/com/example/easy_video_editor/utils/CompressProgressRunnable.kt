/*
 * Polls a Transformer export repeatedly: each run reads progress into the shared holder, reports
 * valid percentages as a 0.0–1.0 fraction, and reposts itself every 200 ms until no export is
 * running.
 */
package com.example.easy_video_editor.utils

import android.os.Handler

import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

class CompressProgressRunnable(
    private val transformer: Transformer,
    private val progressHolder: ProgressHolder,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val progressState = transformer.getProgress(progressHolder)
        if (progressHolder.progress >= 0) {
            ProgressManager.getInstance().reportProgress(progressHolder.progress / 100.0)
        }
        if (progressState != Transformer.PROGRESS_STATE_NOT_STARTED) {
            handler.postDelayed(this, 200)
        }
    }
}
