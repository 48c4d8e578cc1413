/*
 * Tests small comparators, functions, adapters and callbacks, each chosen by a kind number or
 * built around one target. Each is driven by calling its single interface method and checking the
 * ordering, return value, reply or stored argument. Task-based handlers get completed or failed
 * Tasks and answer a DartReply, whose value, error code and message are read back. ResultTask and
 * ErrorReportCallback are checked by their effects on plugins, logs and written report files.
 */
package app.functions

import DartReply
import android.content.Intent
import android.location.Location
import androidx.core.view.ContentInfoCompat
import androidx.media3.common.Format
import androidx.media3.exoplayer.dash.manifest.BaseUrl
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter
import androidx.media3.extractor.text.CuesWithTiming
import app.bridge3.mapsResultTold
import app.bridge3.mapsTold
import app.extractor.SwitchingFunction
import app.extractor.TrackExtractorFunction
import app.media.IdentityContentBehavior
import app.media.ViewAnimatorUpdateAdapter
import app.media.codec.FrameRenderedForwarder
import app.media.decode.ImageHeaderListener
import app.model.compare.IntOrAttributeComparator
import app.plugin.tasks.TaskResultHandler
import app.plugins.ResultTask
import app.reporting.ErrorReportCallback
import com.appsflyer.internal.AFb1rSDK
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SmallAdaptersTest {
    /**
     * Builds a custom attribute whose only behaviour is returning the given key, which is enough
     * for sorting by key.
     */
    private fun attribute(key: String) = object : CrashlyticsReport.CustomAttribute() { override fun getKey() = key }

    /**
     * A null exception yields a bare Task instead of a failed one; the crashlytics case below
     * relies on this.
     */
    private fun <T> failedTask(e: Exception?): Task<T> =
        if (e == null) Task() else TaskCompletionSource<T>().apply { setException(e) }.task

    @Test
    fun comparatorsOrderEachKind() {
        // Kind 0 sorts plain ints in ascending order, so 5, -1, 2 becomes -1, 2, 5.
        assertEquals(listOf(-1, 2, 5), listOf(5, -1, 2).sortedWith(IntOrAttributeComparator(0) as Comparator<Int>))
        val attrs = listOf(attribute("b"), attribute("a"))
        assertEquals(listOf(attrs[1], attrs[0]), attrs.sortedWith(IntOrAttributeComparator(1) as Comparator<Any>))
        val urls = listOf(BaseUrl("z", 2), BaseUrl("y", 1), BaseUrl("x", 1))
        // The expected order is x, y, z: the two entries with 1 come before the one with 2, and x
        // comes before y.
        assertEquals(listOf(urls[2], urls[1], urls[0]), urls.sortedWith(MultiComparator(0)))
        val formats = listOf(Format().apply { i = 1 }, Format().apply { i = 3 })
        // Formats sort by descending value, so 3 comes before 1.
        assertEquals(formats.reversed(), formats.sortedWith(MultiComparator(1)))
        val reports = listOf(ErrorReportData("old", 1), ErrorReportData("new", 5), ErrorReportData("none", null))
        // The report with no value sorts first, then the rest go from the larger value down: none,
        // new (5), old (1).
        assertEquals(listOf(reports[2], reports[1], reports[0]), reports.sortedWith(MultiComparator(2)))
    }

    @Test
    fun functionsAndAdaptersHandOnWhatTheyGet() {
        val exoTrack = com.google.android.exoplayer2.extractor.mp4.Track()
        assertSame(exoTrack, SwitchingFunction(0).apply(exoTrack))
        // Kind 1 returns the 7 set on the cues as a Long.
        assertEquals(7L, SwitchingFunction(1).apply(CuesWithTiming().apply { b = 7 }))
        assertSame(exoTrack, TrackExtractorFunction(FragmentedMp4Extractor()).apply(exoTrack))
        // With no extractor, the function throws NullPointerException instead of returning null.
        assertTrue(runCatching { TrackExtractorFunction(null).apply(exoTrack) }.exceptionOrNull() is NullPointerException)
        // Kind 0 turns a ChunkSampleStream built with 2 into the one-item list [2].
        assertEquals(listOf(2), SwitchFunction(0).apply(androidx.media3.exoplayer.source.chunk.ChunkSampleStream(2)))
        assertEquals(9L, SwitchFunction(1).apply(CuesWithTiming().apply { c = 9 }))
        val track = androidx.media3.extractor.mp4.Track()
        assertSame(track, SwitchFunction(2).apply(track))

        val info = ContentInfoCompat()
        assertSame(info, IdentityContentBehavior().onReceiveContent(info))
        val view = android.view.View(RuntimeEnvironment.getApplication())
        var updated: Any? = null
        // The update listener ignores the animator argument and passes on the view it was built
        // with.
        ViewAnimatorUpdateAdapter({ updated = it }, view).onAnimationUpdate(null)
        var rendered = listOf<Any>()
        val adapter = SynchronousMediaCodecAdapter()
        // The forwarder reports its own adapter, not the null codec it receives, along with 33 and
        // 99 as Longs.
        FrameRenderedForwarder(adapter) { codec, time, nano -> rendered = listOf(codec, time, nano) }.onFrameRendered(null, 33, 99)
        assertEquals(view to listOf(adapter, 33L, 99L), updated to rendered)
        // A null adapter makes onFrameRendered fail instead of forwarding.
        assertTrue(runCatching { FrameRenderedForwarder(null) { _, _, _ -> }.onFrameRendered(null, 1, 1) }.isFailure)
        ImageHeaderListener(42).onHeaderDecoded(null, null, null)
        // The 42 given at construction is recorded as the first header value.
        assertEquals(42L, FlutterJNI.lastHeader[0])
    }

    @Test
    fun taskResultHandlerAnswersEachOutcome() {
        val replies = List(5) { DartReply() }
        TaskResultHandler(replies[0], 1).onComplete(TaskCompletionSource<Any?>().apply { setResult("id") }.task)
        // Kind 1 turns a failed task into an error coded "firebase_analytics" that carries the
        // exception's message.
        TaskResultHandler(replies[1], 1).onComplete(failedTask<Any?>(IllegalStateException("down")))
        // For a task that carries no exception, kind 0 still answers with a "firebase_crashlytics"
        // error and a generic message.
        TaskResultHandler(replies[2], 0).onComplete(failedTask<Any?>(null))
        TaskResultHandler(replies[3], 0).onComplete(TaskCompletionSource<Any?>().apply { setResult(3) }.task)
        // onPositionChanged answers with a map of the location's latitude and longitude.
        TaskResultHandler(replies[4], 0).onPositionChanged(Location("gps").apply { latitude = 1.5; longitude = 2.5 })
        assertEquals("id", replies[0].value)
        assertEquals("firebase_analytics" to "down", replies[1].errorCode to replies[1].errorMessage)
        assertEquals("firebase_crashlytics" to "An unknown error occurred", replies[2].errorCode to replies[2].errorMessage)
        assertEquals(3, replies[3].value)
        assertEquals(1.5 to 2.5, (replies[4].value as Map<*, *>).let { it["latitude"] to it["longitude"] })
    }

    @Test
    fun resultTaskRunsEachKind() {
        val reply = DartReply()
        ResultTask(reply, 0, "E1", "bad").run()
        assertEquals("E1" to "bad", reply.errorCode to reply.errorMessage)
        // With no reply to answer, the error is logged under the ffmpeg-kit-flutter tag instead,
        // as "E2:lost on a null".
        ResultTask(null, 0, "E2", "lost").run()
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit-flutter").single().msg.contains("E2:lost on a null"))

        val plugin = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }
        val set = TaskCompletionSource<Any?>()
        // Kind 1 sets the "userId" entry on the analytics object assigned in apply and completes
        // the task.
        ResultTask(plugin, 1, mapOf("userId" to "u1"), set).run()
        assertEquals("u1" to true, plugin.a.a.userId to set.task.isSuccessful)
        val failed = TaskCompletionSource<Any?>()
        // A plugin with nothing assigned in apply makes the task fail with NullPointerException.
        ResultTask(FlutterFirebaseAnalyticsPlugin(), 1, mapOf("userId" to "u2"), failed).run()
        assertTrue(failed.task.exception is NullPointerException)

        val sdk = AFb1rSDK()
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent("x")
        // Kinds 2 and 3 pass their two arguments straight on, to the SDK object and to the parser.
        ResultTask(sdk, 2, context, intent).run()
        assertEquals(context to intent, sdk.context to sdk.intent)
        val parser = ExternalParser()
        val metadata = Metadata()
        ResultTask(parser, 3, "in".byteInputStream(), metadata).run()
        assertSame(metadata, parser.metadata)
    }

    @Test
    fun errorReportCallbackWritesTheReportOnlyWhenEnabled() {
        // The recorded files are shared state, so they are cleared first; the single-file assert
        // below then sees only this test's report.
        InstrumentUtility.files.clear()
        // With false, nothing is written.
        ErrorReportCallback("off").onCompleted(false)
        assertTrue(InstrumentUtility.files.isEmpty())
        // With true, a report file ending in .json is written, and it contains the error text
        // "boom".
        ErrorReportCallback(null, "boom").onCompleted(true)
        val (name, content) = InstrumentUtility.files.entries.single().toPair()
        assertTrue(name.endsWith(".json") && content.contains("boom"))
        assertEquals(mapsTold, mapsResultTold { ErrorReportCallback(it, "channel") })
    }
}
