/*
 * A single process-wide instance: callers on any thread report progress, which is posted to the
 * main looper and passed by ProgressPublisher to eventSink.
 */
package com.example.easy_video_editor.utils

import android.os.Handler
import android.os.Looper

import app.progress.ProgressPublisher

import io.flutter.plugin.common.EventChannel

/**
 * Holds the event sink that export progress goes to; each value is handed to it on the main thread.
 */
class ProgressManager private constructor() {
    @JvmField
    var eventSink: EventChannel.EventSink? = null

    fun reportProgress(progress: Double) {
        // A new Handler is made for each call; the post only queues the work, so reportProgress
        // returns at once.
        Handler(Looper.getMainLooper()).post(ProgressPublisher(this, progress))
    }

    companion object {
        private val instance = ProgressManager()

        @JvmStatic
        fun getInstance(): ProgressManager = instance
    }
}
