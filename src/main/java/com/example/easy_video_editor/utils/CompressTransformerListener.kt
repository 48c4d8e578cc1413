/*
 * Completes the suspended compress or trim call at most once, whichever callback sees an active
 * continuation first.
 */
package com.example.easy_video_editor.utils

import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges Transformer callbacks to the suspended compression (or, with [operation] "trim", trim)
 * call: success yields the output path, failure a VideoException.
 */
@OptIn(UnstableApi::class)
internal class CompressTransformerListener(
    private val continuation: CancellableContinuation<String>,
    private val outputFile: File,
    private val operation: String = "compress"
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // If the coroutine was already cancelled, no resume happens, because its cancellation
        // handler has already cleaned up.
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
            // The operation name goes into the message, so "trim" yields "Failed to trim video:
            // …".
            continuation.resumeWithException(
                VideoException("Failed to $operation video: ${exportException.message}", exportException)
            )
        }
        // The partial output is deleted whether or not the continuation was still active.
        outputFile.delete()
    }
}
