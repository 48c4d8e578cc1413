package app.video

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.effect.MultipleInputVideoGraph
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.internal.zzbn
import com.google.firebase.messaging.FirebaseMessaging
import com.uxcam.internals.am
import com.uxcam.internals.jg
import com.uxcam.video.screen.codec.codecs.h264.io.model.ScalingMatrix
import io.flutter.plugin.common.EventChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaskRunner2Test {
    @org.junit.Before
    fun clearCrashShield() = (CrashShieldHandler::class.java.getDeclaredField("crashing").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()

    private val seen = mutableListOf<Any?>()
    private fun source() = TaskCompletionSource<Void?>()

    @Test
    fun everyKindDoesItsWork() {
        val error = Exception("codec")
        TaskRunner2(0, ScalingMatrix().apply { b = object : VideoRendererEventListener {
            override fun onVideoCodecError(videoCodecError: Exception?) { seen += videoCodecError } } }, error).run()
        val interrupted = InterruptedException()
        TaskRunner2(1, MultipleInputVideoGraph().apply { e = MultipleInputVideoGraph.Listener { seen += it.cause } }, interrupted).run()
        val config = AudioSink.AudioTrackConfig()
        TaskRunner2(2, zzbn().apply { b = object : AudioRendererEventListener {
            override fun onAudioTrackInitialized(audioTrackConfig: AudioSink.AudioTrackConfig?) { seen += audioTrackConfig } } }, config).run()
        val event = hashMapOf("event" to "log")
        TaskRunner2(3, object : EventChannel.EventSink {
            override fun success(event: Any?) { seen += event }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun endOfStream() {}
        }, event).run()
        TaskRunner2(6, jg().apply { c = object : androidx.media3.exoplayer.video.VideoRendererEventListener {
            override fun onVideoDecoderReleased(decoderName: String?) { seen += decoderName } } }, "c2.dec").run()
        assertEquals(listOf(error, interrupted, config, event, "c2.dec"), seen)

        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val dispatcher = OnBackPressedDispatcher()
        TaskRunner2(4, controller.get(), dispatcher).run()
        controller.setup()
        assertSame(controller.get().onBackInvokedDispatcher, dispatcher.invoker)

        val context: Context = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(context, FirebaseOptions("a", "k", null, null, null, null, "p", 0), "gone")
        val deleted = source()
        TaskRunner2(5, "gone", deleted).run()
        assertTrue(deleted.task.isComplete)
        assertNull(deleted.task.exception)
        assertTrue("gone" !in FirebaseApp.l)

        val metrics = source()
        TaskRunner2(7, mapOf("enabled" to true), metrics).run()
        assertTrue(FirebaseMessaging.getInstance().deliveryMetricsExportToBigQuery)
        assertNull(metrics.task.exception)

        FacebookSdk.applicationId = "app-1"
        AccessToken.current = AccessToken()
        val indexer = ViewIndexer()
        TaskRunner2(8, "{tree}", indexer).run()
        val request = indexer.request as am.IndexingRequest
        assertEquals(listOf("{tree}", AccessToken.current, "app-1"), listOf(request.tree, request.token, request.appId))
        assertEquals(Utility.md5hash("{tree}"), indexer.d)
        indexer.request = null
        TaskRunner2(8, "{tree}", indexer).run()
        assertNull(indexer.request)

        // A null indexer is caught by the crash shield, which then skips the branch.
        TaskRunner2(8, "{tree}", null).run()
        assertTrue(CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java))
        val skipped = ViewIndexer()
        TaskRunner2(8, "{tree}", skipped).run()
        assertNull(skipped.request)
    }

    @Test
    fun failuresGoToTheTaskTheLogOrTheCrashShield() {
        TaskRunner2(3, null, hashMapOf("k" to 1)).run()
        assertTrue(ShadowLog.getLogsForTag("ffmpeg-kit-flutter").any { it.msg == "ResultHandler can not send event {k=1} on a null event sink." })

        for ((kind, target) in listOf(5 to null, 5 to "missing", 7 to null, 7 to mapOf("enabled" to null), 7 to mapOf("enabled" to "yes"))) {
            val task = source()
            TaskRunner2(kind, target, task).run()
            assertNotNull("$kind $target", task.task.exception)
        }

    }
}
