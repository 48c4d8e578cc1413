/*
 * Tests integer-switched runnables and a dialog listener: each constructor takes a target and a
 * kind number, and run or onClick performs the action that kind selects on that target. Assertions
 * read counters and flags the target classes expose, so each case checks that one call reached the
 * right target. The MultiTaskRunnable cases also pass through the main looper and FacebookSdk's
 * static state, which the test sets before running them.
 */
package app

import DartReply
import android.app.Dialog
import android.content.DialogInterface
import android.os.*
import android.view.ViewGroup
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.video.internal.encoder.*
import androidx.media3.exoplayer.video.VideoSink
import app.callbacks2.SwitchRunnable
import app.concurrent.TaskRunnable
import app.deferred.MultiTaskRunnable
import app.dialog.DialogClickListener
import com.appsflyer.internal.*
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.facebook.FacebookSdk
import com.facebook.appevents.suggestedevents.*
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.Streams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mr.flutter.plugin.filepicker.MethodResultWrapper
import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings
import io.flutter.embedding.engine.loader.FlutterLoader
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.util.stream.IntStream

@RunWith(RobolectricTestRunner::class)
class TaskRunnablesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun switchRunnableRunsEachCaseOnItsTarget() {
        val reply = DartReply()
        SwitchRunnable(reply, 0).run()
        // Kind 0 answers the DartReply with an empty map.
        assertEquals(HashMap<String, Any>(), reply.value)
        val request = SurfaceRequest()
        SwitchRunnable(request, 1).run()
        assertTrue(request.willNotProvide)
        val encoder = EncoderImpl()
        SwitchRunnable(encoder, 2).run()
        assertEquals(1, encoder.bRuns)
        // The three-argument form with a VideoSink listener runs only to show that it completes.
        SwitchRunnable(null, object : VideoSink.Listener {}, null).run()
        val tcs = TaskCompletionSource<Void?>()
        // The Crashlytics send count is read first because it is shared across tests; the check
        // looks only at the increase.
        val sends = FirebaseCrashlytics.getInstance().a.sends
        SwitchRunnable(tcs, 4).run()
        // Kind 4 both triggers exactly one send and completes the task source.
        assertEquals(sends + 1, FirebaseCrashlytics.getInstance().a.sends)
        assertTrue(tcs.task.isComplete)
        val sdk = AFd1iSDK()
        SwitchRunnable(sdk, 5).run()
        val audio = AudioSwitchManager()
        SwitchRunnable(audio, 6).run()
        val egl = org.webrtc.EglThread()
        SwitchRunnable(egl, 7).run()
        // Kinds 5, 6 and 7 each call once into their own target.
        assertEquals(listOf(1, 1, 1), listOf(sdk.dRuns, audio.dRuns, egl.dRuns))
    }

    @Test
    fun taskRunnableRunsEachKindOnItsTarget() {
        val thread = HandlerThread("t").apply { start() }
        // Kind 0 stops the HandlerThread; the join with a timeout and the isAlive check prove it
        // ended.
        TaskRunnable(thread, 0).run()
        thread.join(1000)
        assertFalse(thread.isAlive)
        val node = SurfaceProcessorNode()
        TaskRunnable(node, 1).run()
        var stopped = false
        // Kind 2 calls the encoder callback, which flips stopped.
        TaskRunnable(EncoderCallback { stopped = true }, 2).run()
        val af = AFj1mSDK()
        TaskRunnable(af, 3).run()
        val audio = AudioSwitchManager()
        TaskRunnable(audio, 4).run()
        val streams = arrayOf(IntStream.of(1))
        TaskRunnable(streams, 5).run()
        assertEquals(listOf(1, true, 1, 1), listOf(node.cRuns, stopped, af.cRuns, audio.cRuns))
        // Kind 5 passes the same array instance to Streams, not a copy.
        assertSame(streams, Streams.fGiven)
    }

    @Test
    fun dialogClickListenerForwardsToThePrepromptOrRestartsTheDeviceLogin() {
        val callback = object : AlertDialogPrepromptForAndroidSettings.Callback {}
        // Kind 0 forwards the callback and the pressed button to the static fields of
        // AlertDialogPrepromptForAndroidSettings.
        DialogClickListener(callback, 0).onClick(Dialog(app), DialogInterface.BUTTON_POSITIVE)
        assertSame(callback, AlertDialogPrepromptForAndroidSettings.bCallback)
        assertEquals(DialogInterface.BUTTON_POSITIVE, AlertDialogPrepromptForAndroidSettings.bWhich)

        val auth = DeviceAuthDialog(app)
        // While w0 and L0 are unset, kind 1 starts no login.
        DialogClickListener(auth, 1).onClick(Dialog(app), 0)
        assertTrue(auth.startedLogins.isEmpty())
        auth.w0 = Dialog(app)
        auth.L0 = LoginClient.Request()
        // With both set, a click on w0 starts one login with L0 and leaves a single child in the
        // dialog's content view.
        DialogClickListener(auth, 1).onClick(auth.w0!!, 0)
        assertEquals(1, auth.w0!!.findViewById<ViewGroup>(android.R.id.content).childCount)
        assertEquals(listOf(auth.L0), auth.startedLogins)
    }

    @Test
    fun multiTaskRunnableInitializesFlutterPredictsAndReportsErrors() {
        val loader = FlutterLoader()
        var posted = false
        // Kind 0 initializes the loader with the application and posts the runnable through the
        // handler; idling the main looper runs it.
        MultiTaskRunnable(loader, app, Handler(Looper.getMainLooper()), Runnable { posted = true }, 0).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(app, loader.initializedWith)
        assertTrue(posted)

        // The SDK needs an application context before the prediction kind runs.
        FacebookSdk.applicationContext = app
        val view = JSONObject().put("a", 1).put("b", 2)
        // Kind 1 records one processed entry: the prediction stored under "p1", the text "Buy" and
        // a single float 2f.
        MultiTaskRunnable(view, "Buy", ViewOnClickListener("Main"), "p1", 1).run()
        val predicted = ViewOnClickListener.processed.single()
        assertEquals(predicted.first, PredictionHistoryManager.predictions["p1"])
        assertEquals("Buy", predicted.second)
        assertEquals(2f, predicted.third.single())

        // Once the crash shield has recorded a throwable for ViewOnClickListener, the same run
        // stores nothing under "p3".
        CrashShieldHandler.handleThrowable(ViewOnClickListener::class.java, Error())
        MultiTaskRunnable(view, "Buy", ViewOnClickListener("Main"), "p3", 1).run()
        assertFalse(PredictionHistoryManager.predictions.containsKey("p3"))

        val reply = DartReply()
        // Kind 2 sends "E1" to the reply as its error code through MethodResultWrapper.
        MultiTaskRunnable(MethodResultWrapper(reply), "E1", null, 42, 2).run()
        assertEquals("E1", reply.errorCode)
    }
}
