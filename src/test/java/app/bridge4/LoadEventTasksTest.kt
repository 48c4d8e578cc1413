package app.bridge4

import android.database.sqlite.*
import androidx.media3.exoplayer.source.MediaSourceEventListener as Media3Listener
import com.facebook.appevents.iap.*
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.google.android.datatransport.*
import com.google.android.datatransport.runtime.*
import com.google.android.datatransport.runtime.backends.*
import com.google.android.datatransport.runtime.scheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.source.*
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import java.io.*
import org.junit.*
import org.junit.Assert.*

/** Records each load event as [name, windowIndex, periodId, info, data(, error, canceled)]. */
class LoadEvents : MediaSourceEventListener, Media3Listener {
    val got = ArrayList<List<Any?>>()
    override fun onLoadStarted(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { got.add(listOf("started", w, p, i, d)) }
    override fun onLoadCompleted(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { got.add(listOf("completed", w, p, i, d)) }
    override fun onLoadCanceled(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { got.add(listOf("canceled", w, p, i, d)) }
    override fun onLoadError(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?, e: IOException?, c: Boolean) { got.add(listOf("error", w, p, i, d, e, c)) }
    override fun onDownstreamFormatChanged(w: Int, p: MediaPeriodId?, d: MediaLoadData?) { got.add(listOf("format", w, p, d)) }
    override fun onLoadCompleted(w: Int, p: androidx.media3.exoplayer.source.MediaSource.MediaPeriodId?, i: androidx.media3.exoplayer.source.LoadEventInfo?, d: androidx.media3.exoplayer.source.MediaLoadData?) { got.add(listOf("completed3", w, p, i, d)) }
    override fun onLoadCanceled(w: Int, p: androidx.media3.exoplayer.source.MediaSource.MediaPeriodId?, i: androidx.media3.exoplayer.source.LoadEventInfo?, d: androidx.media3.exoplayer.source.MediaLoadData?) { got.add(listOf("canceled3", w, p, i, d)) }
}

class LoadEventTasksTest {
    private val period = MediaPeriodId("p")
    private val exo = MediaSourceEventListener.EventDispatcher(3, period)
    private val period3 = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId("p3")
    private val media3 = Media3Listener.EventDispatcher(4, period3)
    private val info = LoadEventInfo()
    private val data = MediaLoadData()
    private val info3 = androidx.media3.exoplayer.source.LoadEventInfo()
    private val data3 = androidx.media3.exoplayer.source.MediaLoadData(1)

    @Test
    fun loadEventsReachTheListenerWithTheDispatchersWindowAndPeriod() {
        val events = LoadEvents()
        DispatchTask(exo, events, info, data, 0).run()
        DispatchTask(media3, events, info3, data3, 1).run()
        EventDispatchTask(exo, events, info, data, 0).run()
        EventDispatchTask(media3, events, info3, data3, 1).run()
        FirebaseInitTask(exo, events, info, data, 0).run()
        val error = IOException("lost")
        LoadErrorNotifier(exo, events, info, data, error, true).run()
        assertEquals(listOf(
            listOf("started", 3, period, info, data), listOf("completed3", 4, period3, info3, data3),
            listOf("completed", 3, period, info, data), listOf("canceled3", 4, period3, info3, data3),
            listOf("canceled", 3, period, info, data), listOf("error", 3, period, info, data, error, true)), events.got)
    }

    @Test
    fun dispatchTaskQueriesTheBillingWrapperThenRunsTheHandler() {
        val wrapper = InAppPurchaseBillingClientWrapperV5V7()
        var ran = false
        DispatchTask(wrapper, Runnable { ran = true }, IAPProductType.SUBS, arrayListOf("gold"), 2).run()
        assertEquals(mapOf(IAPProductType.SUBS to listOf("gold")), wrapper.queried)
        assertTrue(ran)
    }

    @Test
    fun maskingSourceCallerHandsTheRefreshedTimelineToItsSource() {
        val source = MaskingMediaSource()
        val timeline = Timeline()
        MaskingSourceCaller(source).onSourceInfoRefreshed(source, timeline)
        assertSame(timeline, source.timeline)
    }

    @Test
    fun schedulingPersistsTheDecoratedEventOrReportsWhyNot() {
        val decorated = EventInternal()
        val backend = TransportBackend { decorated }
        val store = SQLiteEventStore(null, null)
        val scheduled = ArrayList<Any?>()
        val scheduler = DefaultScheduler({ if (it == "cct") backend else null }, store) { ctx, attempt -> scheduled.add(listOf(ctx, attempt)) }
        val outcomes = ArrayList<Exception?>()
        val callback = TransportScheduleCallback { outcomes.add(it) }
        val ctx = TransportContext("cct")
        EventDispatchTask(scheduler, ctx, callback, EventInternal(), 2).run()
        assertSame(ctx, store.persisted.single()[0])
        assertSame(decorated, store.persisted.single()[1])
        assertEquals(listOf(listOf(ctx, 1)), scheduled)
        assertNull(outcomes[0])

        // An unknown backend stores nothing; a failing store reaches the callback.
        EventDispatchTask(scheduler, TransportContext("none"), callback, EventInternal(), 2).run()
        assertTrue(outcomes[1] is IllegalArgumentException)
        val broken = DefaultScheduler({ backend }, "not a store") { _, _ -> }
        EventDispatchTask(broken, ctx, callback, EventInternal(), 2).run()
        assertTrue(outcomes[2] is ClassCastException)
        assertEquals(1, store.persisted.size)
    }
}
