/*
 * Checks small media adapters: functions and suppliers that read from or build their target, and
 * listeners and notifiers that forward to a composite source, a handler or an event listener. The
 * classes declared at the top give those adapters minimal targets: an extractor wrapping another,
 * and a class holding a DataSource.Factory for a supplier to construct. Each adapter takes an
 * integer kind or fixed arguments at construction and is then called once, and the test compares
 * what its target received.
 */
package media

import android.os.*
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.*
import androidx.media3.exoplayer.source.chunk.ChunkSampleStream
import androidx.media3.extractor.Extractor
import com.google.common.graph.AbstractNetwork
import java.io.IOException
import media.ids.ExtractorNameFunction
import media.source.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reports inner as its underlying implementation, so the name function can look past the wrapper.
 */
class WrappedExtractor(private val inner: Extractor) : Extractor {
    override fun getUnderlyingImplementation() = inner
}
/**
 * The innermost extractor, whose simple name the name function is expected to return.
 */
class InnerExtractor : Extractor
/**
 * Built by ConfiguredSupplier kind 0 from the class and the factory, which the test reads back to
 * check identity.
 */
class SourceWithFactory(val factory: DataSource.Factory)

@RunWith(RobolectricTestRunner::class)
class MediaCallbacksTest {
    @Test
    fun functionsAndSuppliersAnswerFromTheirTargets() {
        // Kind 0 turns ChunkSampleStream(2) into listOf(2), and kind 1 names the underlying
        // extractor, InnerExtractor rather than WrappedExtractor.
        assertEquals(listOf(2), ExtractorNameFunction(0).apply(ChunkSampleStream(2)))
        assertEquals("InnerExtractor", ExtractorNameFunction(1).apply(WrappedExtractor(InnerExtractor())))
        val period = object : MediaPeriod {
            override fun getTrackGroups() = TrackGroupArray(TrackGroup(1), TrackGroup(2), TrackGroup(1))
        }
        // Track groups come back as a list in period order with duplicates kept: 1, 2, 1.
        assertEquals(listOf(1, 2, 1), TrackGroupsFunction().apply(period))

        val factory = DataSource.Factory { throw UnsupportedOperationException() }
        assertSame(factory, (ConfiguredSupplier(0, SourceWithFactory::class.java, factory).get() as SourceWithFactory).factory)
        val network = object : AbstractNetwork<Any, Any>() {}
        // Kind 1 returns the given node and also hands it to network, where aGiven records it.
        assertEquals("node", ConfiguredSupplier(1, network, "node").get())
        assertEquals("node", network.aGiven)
        // Wrong targets fail on their casts.
        assertThrows(ClassCastException::class.java) { ExtractorNameFunction(0).apply(InnerExtractor()) }
        // A supplier given a string where a factory is expected fails with ClassCastException when
        // get runs.
        assertThrows(ClassCastException::class.java) { ConfiguredSupplier(0, SourceWithFactory::class.java, "no factory").get() }
    }

    @Test
    fun listenersAndNotifiersReachTheirTargets() {
        val got = mutableListOf<String>()
        val composite = object : CompositeMediaSource<Any>() {
            override fun onChildSourceInfoRefreshed(childSourceId: Any, mediaSource: BaseMediaSource, timeline: Timeline) {
                got += "refreshed $childSourceId"
            }
        }
        val child = object : BaseMediaSource() {}
        // The listener forwards the refresh with its stored id, child-1, to the composite.
        ChildSourceRefreshListener(composite, "child-1").onSourceInfoRefreshed(child, object : Timeline() {})

        val concatenating = ConcatenatingMediaSource()
        val handler = Handler(Looper.getMainLooper(), ConcatHandlerCallback(concatenating))
        handler.sendMessage(Message.obtain(handler, 7))
        // sendMessage only queues on the main looper; idle runs the queue so the callback has
        // forwarded message 7 before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7), concatenating.handledMessages)

        val period = MediaSource.MediaPeriodId("p")
        val info = LoadEventInfo()
        val data = MediaLoadData(1)
        val error = IOException("lost")
        val listener = object : MediaSourceEventListener {
            override fun onLoadError(w: Int, id: MediaSource.MediaPeriodId, i: LoadEventInfo, d: MediaLoadData, e: IOException, canceled: Boolean) {
                got += "loadError $w ${id.periodUid} ${i === info} ${d === data} ${e.message} $canceled"
            }
            override fun onUpstreamDiscarded(w: Int, id: MediaSource.MediaPeriodId, d: MediaLoadData) {
                got += "discarded $w ${id.periodUid} ${d === data}"
            }
        }
        // The dispatcher carries window index 3 and period p, which the notifiers must pass on.
        val dispatcher = MediaSourceEventListener.EventDispatcher(3, period)
        // The load error must arrive with the dispatcher's period p, the very same info, data and
        // error objects, and canceled true.
        LoadErrorNotifier(dispatcher, listener, info, data, error, true).run()
        // The discard notifier uses its own period id q instead of the dispatcher's p.
        UpstreamDiscardNotifier(dispatcher, listener, MediaSource.MediaPeriodId("q"), data).run()
        assertEquals(listOf("refreshed child-1", "loadError 3 p true true lost true", "discarded 3 q true"), got)
    }
}
