/*
 * Checks under Robolectric that each deferred-task class runs the right action for how it is built
 * or called. Map-ready callbacks write the map and its view into the holder reached through
 * ScreenshotModule.s!!.j. DispatchRunnable and TaskRunner2 each pick one branch from an integer
 * kind passed to the constructor, and BoundTask does something different for each interface method
 * it implements. Each test runs the task synchronously, then checks the receiver's fields or a
 * value caught by a callback. ScreenshotModule.s is static, so the map test clears it before
 * reading it.
 */
package app.media2

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Binder
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.video.internal.audio.AudioSource
import androidx.media3.common.Format
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.transformer.ImageAssetLoader
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.futures.SettableFuture
import app.dispatch.TaskRunner2
import app.map.callback.MapFragmentCallback
import app.map.callback.MapViewCallback
import app.map.callback.SupportMapFragmentCallback
import app.runnable.BoundTask
import asia.ivity.mediainfo.MediaInfoPlugin
import com.appsflyer.internal.AFj1uSDK
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.zzg
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Supplier
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.components.Component
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.core.internal.application.impl.ApplicationService
import com.uxcam.internals.jg
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.screenshotTaker.ScreenshotTakerImpl
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric lets Binder, Bitmap, MapView and SQLite objects be built and used on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DeferredTasksTest {
    /**
     * This is a getter, not a stored value, so each read asks Robolectric for the application of
     * the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun mapCallbacksKeepTheMapAndItsViewInTheSharedModule() {
        // Cleared first so that the !! reads below can only pass if onMapReady set s, and not
        // because another test left a value there.
        ScreenshotModule.s = null
        val map = GoogleMap(zzg(Binder()))
        val mapView = MapView(context)
        MapViewCallback(mapView).onMapReady(map)
        val holder = ScreenshotModule.s!!.j
        assertSame(map, holder.i)
        assertSame(mapView, holder.h!!.get())
        val other = GoogleMap(zzg(Binder()))
        // The holder captured above is checked again below. This shows that the fragment callback
        // changes the same j object in place: i becomes the new map and h's referent becomes null,
        // because a MapFragment supplies no MapView.
        MapFragmentCallback(MapFragment()).onMapReady(other)
        assertEquals(other to null, holder.i to holder.h!!.get())
        // The support-fragment callback also overwrites i, here setting it back to the first map.
        SupportMapFragmentCallback(SupportMapFragment()).onMapReady(map)
        assertSame(map, ScreenshotModule.s!!.j.i)
    }

    @Test
    fun dispatchRunnableRunsEachKind() {
        var formatSeen: Pair<Any?, Any?>? = null
        // Only onAudioInputFormatChanged is overridden. Kind 0 must pass format and evaluation, as
        // a pair, to the listener stored in owner.b.
        val owner = zzbn().apply {
            b = object : AudioRendererEventListener {
                override fun onAudioInputFormatChanged(format: Format, evaluation: DecoderReuseEvaluation?) { formatSeen = format to evaluation }
            }
        }
        val format = Format()
        val evaluation = DecoderReuseEvaluation()
        DispatchRunnable(owner, 0, format, evaluation).run()
        assertEquals(format to evaluation, formatSeen)

        // Registers an app under the name "resources". Kind 1 looks the app up by the string
        // receiver, applies the Boolean to automaticResourceManagement and completes the task.
        FirebaseApp.initializeApp(context, FirebaseOptions("app", "key", null, null, null, null, "p", 0), "resources")
        val set = TaskCompletionSource<Any?>()
        DispatchRunnable("resources", 1, true, set).run()
        assertTrue(FirebaseApp.getInstance("resources").automaticResourceManagement && set.task.isSuccessful)
        val missing = TaskCompletionSource<Any?>()
        // If the name was never registered, the lookup fails and kind 1 reports the
        // IllegalStateException through the task. run() does not throw.
        DispatchRunnable("none", 1, true, missing).run()
        assertTrue(missing.task.exception is IllegalStateException)

        val source = AudioSource()
        // A direct executor. Kind 2 only has to store it, with the callback, on the source.
        val executor = Executor { it.run() }
        val callback = AudioSource.AudioSourceCallback { }
        DispatchRunnable(source, 2, executor, callback).run()
        assertEquals(executor to callback, source.executor to source.callback)
        var ran = false
        // Kind 3 must run the Runnable argument, so ran becomes true.
        DispatchRunnable(ApplicationService(), 3, Runnable { ran = true }, ApplicationService()).run()
        assertTrue(ran)
        val loader = ImageAssetLoader()
        val frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // This overload takes no kind and stores the bitmap and the format on the loader.
        DispatchRunnable(loader, frame, format).run()
        assertEquals(frame to format, loader.bitmap to loader.format)
    }

    @Test
    fun taskRunner2RunsEachKind() {
        val worker = WorkerWrapper()
        val future = SettableFuture<Any>()
        // Kind 0 copies cancellation from worker.F onto the future. The first run leaves the
        // future alone; once F is cancelled, the second run cancels it.
        TaskRunner2(0, worker, future).run()
        assertFalse(future.isCancelled)
        worker.F.cancel(true)
        TaskRunner2(0, worker, future).run()
        assertTrue(future.isCancelled)

        val controllers = List(2) { ConstraintController<Any?>() }
        // Kind 1 pushes the tracker's e value to every controller in the list, so both controllers
        // hold "charging".
        TaskRunner2(1, controllers, ConstraintTracker<Any?>().apply { e = "charging" }).run()
        assertEquals(listOf("charging", "charging"), controllers.map { it.lastValue })
        val request = TakePictureRequest()
        val error = ImageCaptureException("no camera")
        // Kind 2 records the exception on the request.
        TaskRunner2(2, request, error).run()
        assertSame(error, request.error)
        var size: VideoSize? = null
        val holder = jg().apply { c = object : VideoRendererEventListener { override fun onVideoSizeChanged(videoSize: VideoSize) { size = videoSize } } }
        val videoSize = VideoSize()
        // Kind 3 passes the size to the VideoRendererEventListener stored in c.
        TaskRunner2(3, holder, videoSize).run()
        assertSame(videoSize, size)
        var runs = 0
        // Kinds 4 and 5 each run their Runnable once, whatever the receiver is, so runs reaches 2.
        TaskRunner2(4, AFj1uSDK(), Runnable { runs++ }).run()
        TaskRunner2(5, Supplier { "name" }, Runnable { runs++ }).run()
        assertEquals(2, runs)
        val done = TaskCompletionSource<Void?>()
        // Kind 6 must complete the task successfully.
        TaskRunner2(6, FirebaseMessaging.getInstance(), done).run()
        assertTrue(done.task.isSuccessful)
    }

    @Test
    fun boundTaskServesEachInterface() {
        val listener = object : Player.Listener {}
        var removed: Player.Listener? = null
        val plugin = MediaInfoPlugin().apply { e = object : Player { override fun removeListener(l: Player.Listener) { removed = l } } }
        // The error path of accept removes the bound listener from the plugin's player, even
        // though the result is null.
        BoundTask(plugin, listener).accept(null, RuntimeException("failed"))
        assertSame(listener, removed)

        // Used as a component factory, it returns whatever the wrapped Component produces for the
        // container.
        assertEquals("made", BoundTask("tag", Component { "made" }).create(object : com.google.firebase.components.ComponentContainer {}))

        // Passing a null path gives an in-memory database for the event store.
        val store = SQLiteEventStore(SQLiteDatabase.create(null), null)
        val transport = TransportContext("cct")
        // execute() returns false while the store has no event for the transport and true once one
        // has been persisted. Either way, it must not leave the database inside a transaction.
        assertEquals(false, BoundTask(Uploader(store), transport).execute())
        store.persist(transport, null)
        assertEquals(true, BoundTask(Uploader(store), transport).execute())
        assertFalse(store.db.inTransaction())
        store.db.close()

        // A latch with a count of one. The screenshot callback must count it down to zero and also
        // pass the bitmap on to the wrapped callback.
        val taker = ScreenshotTakerImpl().apply { f = CountDownLatch(1) }
        var shot: Bitmap? = null
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        BoundTask(taker, com.uxcam.screenshot.helper.OnScreenshotTakenCallback { shot = it }).onScreenshotTaken(bitmap)
        assertEquals(0L, taker.f.count)
        assertSame(bitmap, shot)
    }
}
