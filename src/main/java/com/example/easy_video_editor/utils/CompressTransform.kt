/*
 * Rescales a video to a target height, keeping its aspect ratio, and suspends until a Media3
 * Transformer export completes. No audio processing is applied. CompressTransformerListener
 * resumes the coroutine with the output path or a VideoException. CompressProgressRunnable polls
 * progress on the main looper, and CompressCancellationHandler cancels the export and deletes the
 * output if the coroutine is cancelled. VideoUtils runs this on the main dispatcher, so the
 * transformer's calls and the polling share that thread.
 */
package com.example.easy_video_editor.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.Presentation
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer

import java.io.File

import kotlinx.coroutines.suspendCancellableCoroutine

@OptIn(UnstableApi::class)
internal suspend fun compressTransform(
    inputPath: String,
    targetHeight: Int,
    context: Context,
    outputFile: File
): String = suspendCancellableCoroutine { continuation ->
    val mediaItem = MediaItem.Builder()
        .setUri(Uri.fromFile(File(inputPath)))
        .build()

    // Scale the video to the requested height, keeping its aspect ratio
    val effects = Effects(
        emptyList(),
        listOf(Presentation.createForHeight(targetHeight))
    )

    val editedMediaItem = EditedMediaItem.Builder(mediaItem)
        .setEffects(effects)
        .build()

    val transformer = Transformer.Builder(context)
        .addListener(CompressTransformerListener(continuation, outputFile))
        .build()

    transformer.start(editedMediaItem, outputFile.absolutePath)

    // Setup progress monitoring
    val progressHolder = ProgressHolder()
    val handler = Handler(Looper.getMainLooper())
    handler.post(CompressProgressRunnable(transformer, progressHolder, handler))

    // Cancelling the coroutine stops the export and removes its partially written file.
    continuation.invokeOnCancellation(CompressCancellationHandler(transformer, outputFile))
}
