package callbacks

import android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK as AE_LOCK
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.media3.common.FlagSet
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import com.facebook.UserSettingsManager
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.anrreport.AnrHandler
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    @Test
    fun everyMemberDoesItsWork() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.applicationInfo.targetSdkVersion.toString(), CallbackDispatcher(0).extract(app))
        val bundle = Bundle()
        assertSame(bundle, (CallbackDispatcher(0).fromBundle(bundle) as AdPlaybackState.AdGroup).bundle)
        assertEquals(listOf(3, 0), listOf(CallbackDispatcher(0).countLength(SpannableStringBuilder("abc")), CallbackDispatcher(0).countLength(null)))
        CallbackDispatcher(3).invoke(MediaMetricsListener())
        CallbackDispatcher(1).invoke(com.google.android.exoplayer2.analytics.MediaMetricsListener())
        CallbackDispatcher(0).invoke(null, FlagSet())

        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.raw.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build()).build())
        assertEquals(listOf("c2.raw.decoder"), CallbackDispatcher(0).getDecoderInfos("audio/raw", false, false).map { it.name })

        FeatureManager.enabledFeatures += FeatureManager.Feature.AnrReport
        UserSettingsManager.autoLogAppEventsEnabled = true
        CallbackDispatcher(13).onCompleted(true)
        assertTrue(AnrHandler.enabled)
        CallbackDispatcher(14).onCompleted(true)
        assertTrue(EventDeactivationManager.enabled)

        val replies = mutableListOf<Any?>()
        val options = CaptureRequestOptions().apply { this.options[AE_LOCK] = true }
        CallbackDispatcher(0).onMessage(listOf(options, AE_LOCK), replies::add)
        val failing = object : CaptureRequestOptions() { override fun <T> getCaptureRequestOption(key: android.hardware.camera2.CaptureRequest.Key<T>): T = throw IllegalStateException("closed") }
        CallbackDispatcher(0).onMessage(listOf(failing, AE_LOCK), replies::add)
        assertEquals(listOf(true), replies[0])
        assertEquals("IllegalStateException", (replies[1] as List<*>)[0])

        for (id in listOf(8, 10, 11, 17, 20)) for (value in listOf(listOf("c", "m", null), listOf<Any?>(), null)) CallbackDispatcher(id).reply(value)
    }

    @Test
    fun wrongValuesFail() {
        val error = IOException("disk")
        assertSame(error, assertThrows(IOException::class.java) { CallbackDispatcher(0).accept(error) })
        assertThrows(ClassCastException::class.java) { CallbackDispatcher(0).accept("not io") }
        assertThrows(ClassCastException::class.java) { CallbackDispatcher(5).invoke(Any()) }
        assertThrows(ClassNotFoundException::class.java) { CallbackDispatcher(0).getConstructor() }
        assertThrows(ClassNotFoundException::class.java) { CallbackDispatcher(1).getConstructor() }
        assertThrows(IndexOutOfBoundsException::class.java) { CallbackDispatcher(8).reply(listOf("c", "m")) }
        assertThrows(ClassCastException::class.java) { CallbackDispatcher(0).onMessage("x") {} }
    }
}
