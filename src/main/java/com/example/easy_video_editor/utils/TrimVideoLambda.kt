/*
 * Trims a local video file to a time window and exports it with the Media3 Transformer, suspending
 * the caller until export ends. invoke builds a clipped MediaItem through makeMediaItem, starts
 * the transformer writing to outputFile, posts a progress-polling runnable, and registers a
 * cancellation handler. The completion listener and the cancellation handler both receive the same
 * continuation or transformer and output file, tying the coroutine's lifetime to the export.
 */
package com.example.easy_video_editor.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

internal class TrimVideoLambda(
    private val sourcePath: String,
    private val startPositionMs: Long,
    private val endPositionMs: Long,
    private val context: Context,
    private val outputFile: File
) {
    suspend operator fun invoke(): String =
        suspendCancellableCoroutine { continuation ->
            val asset = makeMediaItem(Uri.fromFile(File(sourcePath)))

            val transformer = Transformer.Builder(context)
                .addListener(CompressTransformerListener(continuation, outputFile, "trim"))
                .build()

            transformer.start(asset, outputFile.absolutePath)

            // Poll export progress on the main thread
            val progressHolder = ProgressHolder()
            // A main-looper Handler makes the polling runnable run on the main thread whatever
            // dispatcher the coroutine uses.
            val handler = Handler(Looper.getMainLooper())
            handler.post(CompressProgressRunnable(transformer, progressHolder, handler))

            continuation.invokeOnCancellation(CompressCancellationHandler(transformer, outputFile))
        }

    private fun makeMediaItem(uri: Uri?): MediaItem {
        val builder = MediaItem.Builder()
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(startPositionMs)
                    .setEndPositionUs(Util.msToUs(endPositionMs))
                    .build()
            )
            .setUri(uri)

        return builder.build()
    }
}
