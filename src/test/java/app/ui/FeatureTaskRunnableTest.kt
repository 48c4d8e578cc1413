/*
 * Runs FeatureTaskRunnable once for every kind listed and checks the side effect each kind leaves
 * on its target: a counter raised to one, a reply sent, lifecycle flags and state changed, a
 * future handed on, or a manager enabled. Each target is paired with its kind number in one list,
 * so a target placed under the wrong number tests the wrong branch. Seven FeatureManager features
 * are added before the loop and removed in finally, which restores the global feature set even if
 * a kind throws.
 */
package app.ui

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.VideoFrameProcessor
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler
import asia.ivity.mediainfo.MediaInfoPlugin
import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.appevents.gps.pa.PACustomAudienceClient
import com.facebook.appevents.integrity.BannedParamManager
import com.facebook.appevents.integrity.RedactedEventsManager
import com.facebook.appevents.integrity.SensitiveParamsManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FeatureManager.Feature
import com.facebook.login.DeviceAuthDialog
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.RenderSynchronizer
import org.webrtc.VideoFileRenderer

/** FeatureTaskRunnable's non-face kinds (kinds 3 and 4 run in FaceScreenTest). */
@RunWith(RobolectricTestRunner::class)
class FeatureTaskRunnableTest {
    @Test
    fun everyKindDoesItsWork() {
        val handler = DelayMetCommandHandler()
        val mediaInfo = MediaInfoPlugin()
        val replies = ArrayList<Any?>()
        val reply = object : MethodChannel.Result {
            override fun success(result: Any?) { replies.add(result ?: "null") }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        var ended = 0
        val control = Camera2CameraControl()
        val stream = BufferedAudioStream()
        val encoder = EncoderImpl()
        // Both start false so that kind 9's change to true shows up, together with its lifecycle
        // reaching CREATED.
        val process = ProcessLifecycleOwner().apply { c = false; d = false }
        val switch = AudioSwitchManager()
        // The future is an hour out, so it is still pending when kind 11 hands it on. The check
        // needs that very object to reach Futures.
        val scheduled = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
        val renderer = RenderSynchronizer()
        val fileRenderer = VideoFileRenderer()
        val dialog = DeviceAuthDialog(RuntimeEnvironment.getApplication())
        // These features are switched on so that kind 12 can enable the seven managers whose flags
        // are checked at the end.
        val mine = listOf(Feature.AAM, Feature.RestrictiveDataFiltering, Feature.PrivacyProtection, Feature.BannedParamFiltering,
            Feature.FilterRedactedEvents, Feature.FilterSensitiveParams, Feature.GPSPACAProcessing)
        FeatureManager.enabledFeatures += mine
        try {
            for ((target, kind) in listOf<Pair<Any, Int>>(handler to 0, mediaInfo to 1, reply to 2,
                    VideoFrameProcessor.Listener { ended++ } to 5, control to 6, stream to 7, encoder to 8, process to 9,
                    switch to 10, scheduled to 11, `AppEventsManager$start$1`() to 12, renderer to 13, fileRenderer to 14, dialog to 15)) {
                FeatureTaskRunnable(target, kind).run()
            }
        } finally {
            FeatureManager.enabledFeatures -= mine
        }
        // Every counted target must have run exactly once, because the loop runs each kind once.
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1, 1, 1, 1), listOf(handler.bRuns, mediaInfo.aRuns, ended, control.dRuns, stream.cRuns,
            encoder.aRuns, switch.eRuns, renderer.cRuns, fileRenderer.bRuns, dialog.cRuns))
        // Kind 2 replies success with null, which the reply records as the text "null".
        assertEquals(listOf<Any?>("null"), replies)
        assertEquals(listOf(true, true, Lifecycle.State.CREATED), listOf(process.c, process.d, process.f.currentState))
        assertSame(scheduled, androidx.camera.core.impl.utils.futures.Futures.bGiven)
        assertEquals(List(7) { true }, listOf(MetadataIndexer.enabled, RestrictiveDataManager.enabled, ModelManager.enabled,
            BannedParamManager.enabled, RedactedEventsManager.enabled, SensitiveParamsManager.enabled, PACustomAudienceClient.enabled))
    }
}
