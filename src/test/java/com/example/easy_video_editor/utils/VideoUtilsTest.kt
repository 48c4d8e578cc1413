/*
 * Runs the compress, speed-change and trim exports of VideoUtils on a 50,000-byte input under
 * Robolectric, starting each body on the main looper with startOnMain and waiting with
 * awaitOnMain. Progress is captured by installing an EventRecorder as the event sink of the
 * ProgressManager singleton before each test. Each export must write exactly one output file with
 * a known prefix in the cache directory, byte-for-byte equal to the input, and report rising
 * progress; bad input, failed exports and cancellation must all leave the cache directory empty.
 */
package com.example.easy_video_editor.utils

import EventRecorder
import android.content.Context
import org.robolectric.RuntimeEnvironment
import awaitOnMain
import idleMain
import idleMainUntil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import startOnMain

@RunWith(RobolectricTestRunner::class)
class VideoUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val progress = EventRecorder()
    private lateinit var input: File

    @Before
    fun setUp() {
        // JUnit makes a new instance per test, so installing this instance's recorder keeps events
        // from earlier tests out.
        ProgressManager.getInstance().eventSink = progress
        // The bytes count up from 0 and wrap every 256, so a copy that drops or reorders bytes
        // fails the byte comparison.
        input = File(context.filesDir, "input.mp4").apply { writeBytes(ByteArray(50_000) { it.toByte() }) }
    }

    private fun outputs(prefix: String) = context.cacheDir.listFiles()!!.filter { it.name.startsWith(prefix) }

    /**
     * Each export is a suspend body, so the shared helpers can start, await or cancel the same
     * call.
     */
    private val compress: suspend CoroutineScope.() -> String = { VideoUtils.compressVideo(context, input.path, 360) }
    private val speed: suspend CoroutineScope.() -> String = { VideoUtils.adjustVideoSpeed(context, input.path, 2f) }
    /**
     * Cuts from 1000 to 3000, writing to the path that TrimVideoOutputFile gives.
     */
    private val trim: suspend CoroutineScope.() -> String = {
        TrimVideoLambda(input.path, 1000, 3000, context, TrimVideoOutputFile(context)())()
    }

    private fun exports(prefix: String, run: suspend CoroutineScope.() -> String) {
        val path = startOnMain(run).awaitOnMain()
        // The returned path must be the only output with this prefix, and its bytes must equal the
        // input's.
        assertEquals(outputs(prefix).single().path, path)
        assertArrayEquals(input.readBytes(), File(path).readBytes())
        // Progress events may still arrive after the result, so the main looper is idled before
        // they are read.
        idleMain(500)
        val values = progress.events.map { it as Double }
        // Needs at least three events, the last above 0.5, and none lower than the one before.
        assertTrue("$values", values.size >= 3 && values.last() > 0.5 && values == values.sorted())
    }

    @Test fun compressWritesTheOutputAndReportsProgress() = exports("compressed_video_", compress)

    @Test fun speedChangeWritesTheOutputAndReportsProgress() = exports("speed_adjusted_video_", speed)

    @Test fun trimWritesTheOutputAndReportsProgress() = exports("trimmed_video_", trim)

    /**
     * Validation runs before any file is made: a missing input, a zero height or a zero speed
     * throws IllegalArgumentException with the exact message, and the cache directory stays empty.
     */
    @Test
    fun invalidInputIsRefusedBeforeAnyOutput() {
        val missing = File(context.filesDir, "missing.mp4").path
        listOf<Pair<String, suspend CoroutineScope.() -> String>>(
            "Input video file does not exist" to { VideoUtils.compressVideo(context, missing, 360) },
            "Target height must be positive" to { VideoUtils.compressVideo(context, input.path, 0) },
            "Input video file does not exist" to { VideoUtils.adjustVideoSpeed(context, missing, 2f) },
            "Speed multiplier must be positive" to { VideoUtils.adjustVideoSpeed(context, input.path, 0f) },
        ).forEach { (message, run) ->
            val error = runCatching { startOnMain(run).awaitOnMain() }.exceptionOrNull()
            assertTrue("$error", error is IllegalArgumentException && error.message == message)
        }
        assertEquals(emptyList<File>(), context.cacheDir.listFiles()!!.toList())
    }

    @Test
    fun exportErrorsFailTheCallAndLeaveNoOutput() {
        // A directory named like a video exists but is not a readable video, so the export fails
        // with a VideoException whose message starts with the operation's prefix, and no output
        // remains.
        val folder = File(context.filesDir, "folder.mp4").apply { mkdir() }
        listOf<Pair<String, suspend CoroutineScope.() -> String>>(
            "Failed to compress video: " to { VideoUtils.compressVideo(context, folder.path, 360) },
            "Failed to adjust video speed: " to { VideoUtils.adjustVideoSpeed(context, folder.path, 2f) },
            "Failed to trim video: " to {
                TrimVideoLambda(folder.path + "/none.mp4", 0, 1000, context, TrimVideoOutputFile(context)())()
            },
        ).forEach { (message, run) ->
            val error = runCatching { startOnMain(run).awaitOnMain() }.exceptionOrNull()
            assertTrue("$error", error is VideoException && error.message!!.startsWith(message))
        }
        assertEquals(emptyList<File>(), context.cacheDir.listFiles()!!.toList())
    }

    @Test
    fun cancellingStopsTheExportAndRemovesItsOutput() {
        // For each export, waits until progress exceeds 0, cancels, then idles; at most two more
        // events may follow the cancel, none may reach 1.0, and the job must end cancelled.
        listOf(compress, speed, trim).forEach { run ->
            progress.events.clear()
            val job = startOnMain(run)
            idleMainUntil { progress.events.any { (it as Double) > 0.0 } }
            job.cancel()
            val seen = progress.events.size
            idleMain(2000)
            assertTrue(job.isCancelled)
            assertTrue("${progress.events}", progress.events.size <= seen + 2 && progress.events.all { (it as Double) < 1.0 })
        }
        assertEquals(emptyList<File>(), context.cacheDir.listFiles()!!.toList())
    }
}
