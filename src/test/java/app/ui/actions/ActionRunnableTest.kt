/*
 * Runs app.ui.actions.ActionRunnable for kinds 0 to 8 and also covers ClickActionListener's cancel
 * path and cases with missing inputs. Each kind is the index of its pair in one list. Listeners
 * append to the shared got list, so expected values follow that kind order. Kind 4 posts an
 * install request only while no ping is stored in the attribution preferences, which the last test
 * sets up.
 */
package app.ui.actions

import FaceRun
import FakeCamera
import FakeCameraReader
import androidx.camera.core.impl.*
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.MultipleInputVideoGraph
import androidx.media3.exoplayer.audio.*
import com.facebook.GraphRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.internals.gk
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [FakeCamera::class, FakeCameraReader::class])
class ActionRunnableTest {
    private val app = RuntimeEnvironment.getApplication()
    private val got = mutableListOf<Any?>()
    private val graph = MultipleInputVideoGraph().apply { e = MultipleInputVideoGraph.Listener { got += it } }

    @Test
    fun everyKindDoesItsWork() {
        // As the flash click left them.
        val fragment = FaceRun().fragment
        val buttons = with(fragment) { listOf(btnFlash, btnBack, btnCapture, btnSwitchCamera) }
        // Kind 0 must turn all four buttons back on.
        buttons.forEach { it.isEnabled = false }
        val error = VideoFrameProcessingException(null)
        val track = AudioSink.AudioTrackConfig()
        val media3 = zzbn().apply { b = object : AudioRendererEventListener { override fun onAudioTrackReleased(c: AudioSink.AudioTrackConfig) { got += c } } }
        val analytics = FlutterFirebaseAnalyticsPlugin().apply { a = FirebaseAnalytics() }
        val core = FlutterFirebaseCorePlugin(app)
        val observable = ConstantObservable<Any>()
        val observer = object : Observable.Observer<Any> {}
        val tasks = List(3) { TaskCompletionSource<Any?>() }
        val exo2 = gk().apply { b = object : com.google.android.exoplayer2.audio.AudioRendererEventListener { override fun onAudioCodecError(e: Exception) { got += e } } }
        // The list index is the kind, so reordering these pairs changes which kind each target
        // gets.
        listOf(buttons[0] to fragment, graph to error, media3 to track, analytics to tasks[0], app to "123", core to tasks[1],
            observable to observer, mapOf("topic" to "news") to tasks[2], exo2 to error)
            .forEachIndexed { kind, (first, second) -> ActionRunnable(kind, first, second).run() }
        assertTrue(buttons.all { it.isEnabled })
        assertEquals(listOf(error, track, error), got)
        // Kind 3 completes with the analytics session id, kind 4 posts to the app id followed by
        // /activities, and kind 7 subscribes to the topic.
        assertEquals(listOf(analytics.a.sessionId.result, "123/activities", "news"),
            listOf(tasks[0].task.result, GraphRequest.executed.last().graphPath, FirebaseMessaging.getInstance().h.result.topics.last()))
        assertTrue(tasks[1] === core.bSource && observer === observable.aObserver && tasks[2].task.isSuccessful)
    }

    /** ClickActionListener's kind 0 is the face screen's back button (FaceScreenTest); any other kind cancels. */
    @Test
    fun clickActionListenerCancelsTheDeviceAuthDialog() {
        val dialog = com.facebook.login.DeviceAuthDialog(app)
        ClickActionListener(1, dialog).onClick(null)
        assertTrue(dialog.cancelled)
    }

    @Test
    fun missingInputsAndAStoredPing() {
        // With a null cause, kind 1 still reports a VideoFrameProcessingException, and its cause
        // is null.
        ActionRunnable(1, graph, null).run()
        val tasks = List(2) { TaskCompletionSource<Any?>() }
        // A plugin with no analytics instance, or a map with no topic, fails its task with a
        // NullPointerException and does not throw.
        ActionRunnable(3, FlutterFirebaseAnalyticsPlugin(), tasks[0]).run()
        ActionRunnable(7, mapOf<String, Any>(), tasks[1]).run()
        assertNull((got.single() as VideoFrameProcessingException).cause)
        assertTrue(tasks.all { it.task.exception is NullPointerException })
        // The install is sent only while no ping is stored.
        app.getSharedPreferences("com.facebook.sdk.attributionTracking", 0).edit().putLong("123ping", 5).commit()
        // The request count before and after shows that kind 4 posted nothing while the ping
        // stored under "123ping" is present.
        val sent = GraphRequest.executed.size
        ActionRunnable(4, app, "123").run()
        assertEquals(sent, GraphRequest.executed.size)
    }
}
