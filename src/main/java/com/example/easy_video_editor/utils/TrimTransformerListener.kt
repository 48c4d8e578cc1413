package com.example.easy_video_editor.utils

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges Transformer callbacks to the suspended trim call: success yields the output path,
 * failure a VideoException.
 */
internal class TrimTransformerListener(
    private val continuation: CancellableContinuation<String>,
    private val outputFile: File
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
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
                VideoException("Failed to trim video: ${exportException.message}", exportException)
            )
        }
        outputFile.delete()
    }
}
