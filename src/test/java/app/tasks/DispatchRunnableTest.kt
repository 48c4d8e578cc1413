/*
 * Runs DispatchRunnable, built from a kind, a target and a payload, for kinds 0 to 10 and checks
 * where each payload lands. The first test records payloads through an event sink, static fields
 * and two SDK objects, then compares them with the list of originals. The second test covers a
 * cancelled worker future and a failing analytics reset.
 */
package app.tasks

import EventRecorder
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.*
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.core.util.Consumer
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.work.ListenableWorker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import br.com.dalterio.dalterio_face_sdk.DalterioFaceSdkPlugin
import com.appsflyer.internal.AFj1uSDK
import com.facebook.appevents.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.BinaryKeysetReader
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.events.*
import com.uxcam.screenshot.helper.a_2
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * JUnit builds a fresh instance for each test, so the worker runnable, its future and the
     * reset source start new in both tests.
     */
    private val work = WorkForegroundRunnable(object : ListenableWorker() { override fun startWork() = TODO() })
    private val future = SettableFuture.create<Any?>()
    private val reset = TaskCompletionSource<Any?>()

    @Test
    fun everyKindDoesItsWork() {
        val (sink, helper) = EventRecorder() to a_2()
        val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }
        val (sdk, core) = AFj1uSDK() to CrashlyticsCore()
        // given holds the payloads in the order they come back. The first three return through the
        // sink, and the rest return through CameraX, SurfaceRequest, sdk and core.
        val given = listOf(byteArrayOf(1), DecoderCounters(), Event<Any?>("e"), Completer<Void>(), CameraX(),
            Consumer<SurfaceRequest.Result> {}, Surface(SurfaceTexture(0)), Runnable {}, SettingsController())
        // Cleared so that the non-null check at the end can only pass if kind 5 stored a future
        // there.
        AppEventQueue.c = null
        val audio = zzbn().apply { b = object : AudioRendererEventListener { override fun onAudioDisabled(c: DecoderCounters) { sink.events += c } } }
        // Order matters only for the sink. Kinds 1, 3 and 8 append in this order, which matches
        // the first three entries of given.
        for ((kind, target, payload) in listOf(Triple(0, work, future), Triple(1, DalterioFaceSdkPlugin().apply { eventSink = sink }, given[0]),
                Triple(2, BinaryKeysetReader(helper), "keyset"), Triple(3, audio, given[1]), Triple(4, analytics, reset), Triple(5, AccessTokenAppIdPair("app"), AppEvent()),
                Triple(8, mapOf(EventHandler<Any?> { sink.events += it } to 0).entries.single(), given[2]), Triple(6, given[4], given[3]),
                Triple(7, given[5], given[6]), Triple(9, sdk, given[7]), Triple(10, core, given[8]))) {
            DispatchRunnable(kind, target, payload).run()
        }
        // The foreground info is set after the run and must still reach future, so kind 0 links
        // the two futures rather than copying a value.
        work.d.foregroundInfo.set("info")
        assertEquals("info", future.get(2, TimeUnit.SECONDS))
        assertEquals(given, sink.events + listOf(CameraX.bCompleter, CameraX.bCameraX, SurfaceRequest.eConsumer, SurfaceRequest.eSurface, sdk.dRunnable, core.bSettings))
        assertEquals(listOf("keyset", 1, 1, true), listOf(BinaryKeysetReader.bGiven, helper.aRuns, analytics.a.a.resets, reset.task.isSuccessful))
        // cancel(false) returns true only for a pending future. This shows kind 5 scheduled
        // something that had not yet run, and it also stops it.
        assertTrue(AppEventQueue.c!!.cancel(false))
    }

    @Test
    fun cancelledWorkCancelsTheFutureAndAFailedResetFailsTheTask() {
        // Cancelling the runnable's own future first makes kind 0 cancel the shared future. A
        // plugin with no analytics instance makes kind 4 fail the reset with a
        // NullPointerException.
        work.a.cancel(true)
        DispatchRunnable(0, work, future).run()
        DispatchRunnable(4, FlutterFirebaseAnalyticsPlugin(), reset).run()
        assertTrue(future.isCancelled && reset.task.exception is NullPointerException)
    }
}
