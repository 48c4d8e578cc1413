/*
 * Re-encodes a video at a changed playback speed, suspending until a Media3 Transformer export
 * finishes. It applies a speed-change video effect and a Sonic audio processor with the same
 * factor, then starts the export into the caller's output file. While the export runs, it polls
 * progress on the main looper every 200 ms and reports it to ProgressManager. Completion resumes
 * with the output path, while an error or cancellation deletes the output file.
 */
package com.example.easy_video_editor.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.audio.SonicAudioProcessor
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.SpeedChangeEffect
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@OptIn(UnstableApi::class)
internal suspend fun adjustSpeedTransform(
    inputPath: String,
    speed: Float,
    context: Context,
    outputFile: File
): String = suspendCancellableCoroutine { continuation ->
    val mediaItem = MediaItem.Builder()
        .setUri(Uri.fromFile(File(inputPath)))
        .build()
        
    // Video and audio get the same factor so the two tracks stay in step; for example, speed 2.0
    // turns a 10 s clip into about 5 s.
    val effect = SpeedChangeEffect(speed)
    val audioProcessor = SonicAudioProcessor().apply {
        setSpeed(speed)
    }

    // Effects takes the audio processors first and the video effects second.
    val effects = Effects(
        listOf(audioProcessor),
        listOf(effect)
    )

    val editedMediaItem = EditedMediaItem.Builder(mediaItem)
        .setEffects(effects)
        .build()

    val transformer = Transformer.Builder(context)
        .addListener(object : Transformer.Listener {
            override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                // The isActive guard skips resuming a continuation that was already cancelled or
                // completed.
                if (continuation.isActive) {
                    continuation.resume(outputFile.absolutePath)
                }
            }

            override fun onError(
                composition: Composition,
                exportResult: ExportResult,
                exportException: ExportException
            ) {
                if (continuation.isActive) {
                    continuation.resumeWithException(
                        VideoException("Failed to adjust video speed: ${exportException.message}", exportException)
                    )
                }
                // The output is deleted even when the coroutine is no longer active, so a failed
                // export leaves no partial file.
                outputFile.delete()
            }
        })
        .build()

    transformer.start(editedMediaItem, outputFile.absolutePath)

    // Setup progress monitoring
    val progressHolder = ProgressHolder()
    val handler = Handler(Looper.getMainLooper())
    handler.post(object : Runnable {
        override fun run() {
            val progressState = transformer.getProgress(progressHolder)
            // Only a non-negative value is reported, scaled from a percentage to a fraction, so 45
            // becomes 0.45.
            if (progressHolder.progress >= 0) { // progress is valid
                val progress = progressHolder.progress / 100.0
                ProgressManager.getInstance().reportProgress(progress)
            }
            // Polling stops once the transformer reports that no export is running.
            if (progressState != Transformer.PROGRESS_STATE_NOT_STARTED) {
                handler.postDelayed(this, 200) // Update every 200ms
            }
        }
    })

    // Cancelling the coroutine also stops the export and removes its partial output.
    continuation.invokeOnCancellation {
        transformer.cancel()
        outputFile.delete()
    }
}
