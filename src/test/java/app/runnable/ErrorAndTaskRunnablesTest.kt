/*
 * Runs every kind code of MultiErrorRunnable and MultiTaskRunnable, each built as (kind, receiver,
 * parameter) and run synchronously, then compares what ended up on receivers, recording fakes and
 * static fields. Much of the checked state is static, such as hm.a, gg.f, aa.i, ScreenshotModule.s
 * and the FirebaseApp.l map, so reset() restores it after every test. Native graphics mode and the
 * camera shadows let bitmaps and the face camera screen be built. kinds() feeds flat triples to a
 * constructor, and reenables() covers the kinds that act on the face screen's buttons.
 */
package app.runnable

import DartReply
import EventRecorder
import FaceRun
import FakeCamera
import FakeCameraReader
import android.graphics.Bitmap
import android.hardware.SensorEvent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.camera.core.*
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.*
import asia.ivity.mediainfo.MediaDetail
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.appsflyer.internal.*
import com.facebook.*
import com.facebook.login.LoginLogger
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.*
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.internal.zzbn
import com.uxcam.aa
import com.uxcam.internals.*
import com.uxcam.screenaction.tracker.ScreenActionTracker
import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.helper.ScreenShotHelperImpl
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.IdTokenChannelStreamHandler
import io.flutter.plugins.firebase.core.*
import org.apache.tika.pipes.async.AsyncProcessor
import org.apache.tika.pipes.pipesiterator.TotalCounter
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.*
import org.robolectric.util.ReflectionHelpers.*

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FakeCamera::class, FakeCameraReader::class])
class ErrorAndTaskRunnablesTest {
    // Collects values from listener overrides in the order the kinds run, and is compared against
    // a list at the end of each test.
    private val got = mutableListOf<Any?>()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // Puts back every static the tests assign, so each test starts from the same values
        // whatever order JUnit runs them in.
        hm.a = false; hb.B = false; gg.m = false; gg.f = null; aa.i = null; ScreenshotModule.s = null
        // Removes the "listed" entry from FirebaseApp.l so that initializeApp can register that
        // name again in a later test.
        FirebaseApp.l.remove("listed")
    }

    /** Runs each (kind, receiver, parameter). */
    private fun kinds(make: (Int, Any?, Any?) -> Runnable, vararg args: Any?) =
        args.toList().chunked(3).forEach { make(it[0] as Int, it[1], it[2]).run() }

    /** Whether [make] enables the face screen's disabled buttons (view: the [clicked] one). */
    private fun reenables(clicked: Int, make: (View, FaceCameraFragment) -> Runnable) = FaceRun().fragment.run {
        // Disables all four buttons and runs the task built from the clicked one. Because the same
        // list is kept for the check, the result is true only if every button is enabled again
        // afterwards.
        listOf(btnBack, btnFlash, btnSwitchCamera, btnCapture).onEach { it.isEnabled = false }.also { make(it[clicked], this).run() }.all { it.isEnabled }
    }

    @Test
    fun multiErrorRunnableKinds() {
        val reply = DartReply()
        val sink = EventRecorder()
        val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }
        val id = TaskCompletionSource<String?>()
        val request = TakePictureRequest()
        val image = ImageProxy {}
        val processor = SurfaceProcessorWithExecutor()
        val output = SurfaceOutput {}
        val flyer = AFj1rSDK()
        val counters = DecoderCounters()
        // Arguments come in triples of kind, receiver and parameter. Kind 1 is left out because it
        // needs a view and the fragment, and reenables checks it below.
        kinds(::MultiErrorRunnable, 0, reply, InterruptedException("stop"), 2, ConnectivityBroadcastReceiver(null, sink), arrayListOf("wifi"),
            3, analytics, id, 4, request, image, 5, DeferrableSurface(), "preview", 6, processor, output, 7, flyer, context,
            8, gk().apply { b = object : AudioRendererEventListener { override fun onAudioDisabled(c: DecoderCounters) { got += c } } }, counters)
        // Kind 0 replies with code "MediaInfo" and the exception's message, kind 2 emits the whole
        // list as one event, and kind 3 completes id with the analytics instance id. The final
        // entry reaches got through the kind 8 listener.
        assertEquals(listOf("MediaInfo", "stop", listOf(listOf("wifi")), analytics.a.appInstanceId.result, image, "preview", output, context, counters),
            listOf(reply.errorCode, reply.errorMessage, sink.events, id.task.result, request.cImage, DeferrableSurface.cName, processor.aOutput, flyer.aContext) + got)
        assertTrue(reenables(0) { v, f -> MultiErrorRunnable(1, v, f) })
    }

    @Test
    fun multiTaskRunnableKinds() {
        val reply = DartReply()
        val helper = ScreenShotHelperImpl()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // Seeds the module with a bitmap. After the run, the checks expect an immutable copy of it
        // at the end of bitmapSource.a, not the bitmap itself.
        ScreenshotModule.Companion.getInstance().apply { j.e = true; bitmapSource.b = bitmap }
        // The statics are set true and the screen name to "home", which must then show up as the
        // last entry of loopedScreens.
        hm.a = true; hb.B = true; gg.m = true; aa.i = "home"
        val meter = DefaultBandwidthMeter()
        val error = Exception()
        val response = GraphResponse(null, null)
        // A batch holding one b whose seven fields are 1 to 7. Kind 5 must hand those values,
        // followed by the batch, to AccessTokenManager.aGiven.
        val batch = GraphRequestBatch().apply { d += b().apply { a = 1; b = 2; c = 3; d = 4; e = 5; f = 6; g = 7 } }
        val core = FlutterFirebaseCorePlugin(context)
        // Registers "listed" so that both kind 6 runs report it among their results. reset()
        // removes it again.
        FirebaseApp.initializeApp(context, FirebaseOptions("id", "key", null, null, null, null, null, 0), "listed")
        val inits = List(2) { TaskCompletionSource<Any?>() }
        val request = SurfaceRequest()
        val ps = DefaultSurfaceProcessor() to SurfaceProcessorWithExecutor()
        val flyer = AFj1nSDK()
        // SensorEvent has no public constructor, so it is built by reflection with a value count
        // of 1.
        val event = callConstructor(SensorEvent::class.java, ClassParameter.from(Int::class.java, 1))
        val tika = AsyncProcessor()
        val counter = object : TotalCounter {}
        val logger = LoginLogger()
        val tokens = EventRecorder()
        val bytes = ByteArray(1)
        val counters = DecoderCounters()
        // Kind 6 appears twice so that each run has to complete its own TaskCompletionSource. Kind
        // 3 is checked through reenables.
        kinds(::MultiTaskRunnable, 0, MediaDetail(mapOf("w" to 4)), reply, 1, null, helper,
            2, NetworkTypeObserver(4), com.google.android.exoplayer2.upstream.b(meter), 4, zzbn().apply { b = object : androidx.media3.exoplayer.audio.AudioRendererEventListener {
                override fun onAudioSinkError(e: Exception) { got += e } } }, error,
            5, arrayListOf(Pair(GraphRequest.Callback { got += it }, response)), batch, 6, core, inits[0], 6, core, inits[1],
            7, ps.first, request, 8, ps.second, request, 9, flyer, event,
            10, tika, counter, 11, logger, Bundle(), 12, IdTokenChannelStreamHandler().apply { b = tokens }, bytes,
            13, gk().apply { b = object : AudioRendererEventListener { override fun onAudioEnabled(c: DecoderCounters) { got += c } } }, counters)
        val queued = bt.K!!.a.bitmapSource.a.last()
        // The queued bitmap must be a separate, immutable object, and the kind 6 runs must have
        // set core.b.
        assertTrue(queued !== bitmap && !queued.isMutable && core.b)
        assertEquals(listOf(mapOf("w" to 4), "home", helper, 4, listOf(1, 2, 3, 4, 5, 6, 7, batch), listOf("fb_mobile_login_heartbeat")),
            listOf(reply.value, ScreenActionTracker.loopedScreens.last(), gg.aGiven, meter.networkType, AccessTokenManager.aGiven.toList(), logger.b.loggedEvents))
        // got holds, in run order, the sink error, the graph response and the enabled counters.
        // The rest are read from receiver fields and from the token sink.
        assertEquals(listOf(error, response, counters, request, request, event, counter, listOf(bytes)),
            got + listOf(ps.first.lRequest, ps.second.bRequest, flyer.aEvent, tika.aCounter, tokens.events))
        // Each init result is cast to a list of responses, and one of their names must be the
        // registered app.
        inits.forEach { assertTrue("listed" in (it.task.result as List<GeneratedAndroidFirebaseCore.PigeonInitializeResponse>).map { r -> r.name }) }
        assertTrue(reenables(2) { v, f -> MultiTaskRunnable(3, v, f) })
    }

    @Test
    fun screenTickCapturesWhileRecordingUnderTenFrames() {
        val helper = ScreenShotHelperImpl()
        val module = ScreenshotModule().also { ScreenshotModule.s = it }
        gg.aGiven = null
        // A queue of eleven entries, 0 to 10. One entry is removed after each run.
        gg.f = gg.FrameQueue().apply { addAll(0..10) }
        // Three runs, with hm.a set to false, true and true. The queue size at each run is 11, 10
        // and 9, so only the third run is both while recording and under ten, and it hands over
        // the helper. module.j.a ends at 2.
        assertEquals(listOf(null, null, helper, 2),
            listOf(false, true, true).map { hm.a = it; MultiTaskRunnable(1, null, helper).run(); gg.f.removeAt(0); gg.aGiven } + module.j.a)
    }

    @Test
    fun missingInputsAndAFailedInstanceIdLookup() {
        val reply = DartReply()
        val id = TaskCompletionSource<String?>()
        // Kind 0 with no input replies "InvalidFile" under "MediaInfo". Kind 12 with null bytes
        // must return without throwing.
        MultiTaskRunnable(0, null, reply).run()
        MultiTaskRunnable(12, IdTokenChannelStreamHandler(), null).run()
        // When the plugin has no analytics set, kind 3 fails the task with a NullPointerException
        // and run() does not throw.
        MultiErrorRunnable(3, FlutterFirebaseAnalyticsPlugin(), id).run()
        assertEquals(listOf("MediaInfo", "InvalidFile", true), listOf(reply.errorCode, reply.errorMessage, id.task.exception is NullPointerException))
    }
}
