/*
 * Cancellation callback for the compression coroutine: it ignores the cause, cancels the
 * Transformer export and deletes the partial output file.
 */
package com.example.easy_video_editor.utils

import androidx.media3.transformer.Transformer

import java.io.File

internal class CompressCancellationHandler(
    private val transformer: Transformer,
    private val outputFile: File
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        transformer.cancel()
        outputFile.delete()
    }
}
