/*
 * Drives ActionRunnable, EventRunnable and CallbackDispatcher through their integer kinds and
 * checks that each kind hands its arguments to the matching target. Each constructor takes a
 * target, a kind and that kind's arguments, so the kind number and the argument types must agree.
 * Failures inside the runnables are caught by the crash shield and only mark the failing class.
 * reset clears the shield before every test, because a class that stays marked makes later calls
 * on it do nothing, as the end of kinds shows.
 */
package app.tasks3

import R.repliesDelivered
import callbacks.CallbackDispatcher

import DartReply
import android.hardware.camera2.CaptureRequest.CONTROL_AE_LOCK as AE_LOCK
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.media3.common.FlagSet
import androidx.media3.exoplayer.source.*
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import clearCrashShield
import com.facebook.UserSettingsManager
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.appevents.iap.*
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4 as Wrapper
import com.facebook.appevents.iap.InAppPurchaseUtils.BillingClientVersion
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.facebook.internal.*
import com.facebook.internal.instrument.anrreport.AnrHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import fails
import io.flutter.embedding.android.*
import io.flutter.plugin.common.MethodCall
import java.io.IOException
import java.util.function.Consumer
import kotlin.jvm.internal.Ref.ObjectRef
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import studio.midoridesign.gal.GalPlugin

/**
 * Receives the product query by reflection. It records each query's first argument and answers the
 * listener at once, so the whole callback path finishes inside run().
 */
class Client {
    val asked = mutableListOf<Any?>()
    fun querySkuDetailsAsync(p: Any?, l: Any?) { asked += p; (l as Consumer<Any?>).accept("d") }
}

/**
 * Robolectric provides the Application context, KeyEvent, Bundle and the media codec shadow
 * without a device.
 */
@RunWith(RobolectricTestRunner::class)
class EventRunnableTest {
    @org.junit.Before
    fun reset() = clearCrashShield()

    @Test
    fun actionRunnableKinds() {
        val gal = GalPlugin()
        ActionRunnable(gal, 0, MethodCall("open", null), DartReply()).run()
        val responder = KeyEmbedderResponder()
        val pair = KeyboardMap.KeyPair(1L, 2L)
        val key = android.view.KeyEvent(0, 29)
        ActionRunnable(responder, 1, pair, key).run()
        val order = mutableListOf<Int>()
        ActionRunnable(DualSurfaceProcessor(), 2, Runnable { order += 1 }, Runnable { order += 2 }).run()
        assertEquals(listOf(1, pair, key, listOf(1, 2)), listOf(gal.bRuns, responder.keyPair, responder.event, order))

        val context = RuntimeEnvironment.getApplication()
        val billing = InAppPurchaseBillingClientWrapper()
        // Kind 3 takes its billing wrapper from the ObjectRef element, queries subscriptions on it
        // and starts the auto logger with the given billing version.
        ActionRunnable(ObjectRef<Any?>().apply { element = billing }, 3, BillingClientVersion.V5_V7, context).run()
        assertEquals(listOf(IAPProductType.SUBS, BillingClientVersion.V5_V7), listOf(billing.queried, InAppPurchaseAutoLogger.startedWith))
        ActionRunnable(context, 4, "settings", "app-9").run()
        assertEquals("app-9", FetchedAppSettingsManager.queried.last())

        // An empty ObjectRef leaves element null, so kind 3 fails; the shield catches this and
        // marks InAppPurchaseAutoLogger instead of letting the exception reach the test.
        ActionRunnable(ObjectRef<Any?>(), 3, BillingClientVersion.V5_V7, context).run()
        assertTrue(CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java))
    }

    @Test
    fun kinds() {
        val reply = DartReply()
        // Kind 0 replies with the code as errorCode and passes the null message through unchanged.
        EventRunnable(reply, "E1", null, StringBuilder("details"), 0).run()
        assertEquals(listOf("E1", null), listOf(reply.errorCode, reply.errorMessage))

        val period = MediaPeriodId("p")
        val info = LoadEventInfo()
        val data = MediaLoadData(1)
        val seen = mutableListOf<Any?>()
        // Kind 1 passes the dispatcher's window index 3 and period id, then the info and data, to
        // onLoadStarted.
        EventRunnable(MediaSourceEventListener.EventDispatcher(3, period), object : MediaSourceEventListener {
            override fun onLoadStarted(w: Int, p: MediaPeriodId?, i: LoadEventInfo?, d: MediaLoadData?) { seen.addAll(listOf(w, p, i, d)) }
        }, info, data, 1).run()
        assertEquals(listOf(3, period, info, data), seen)

        val client = Client()
        // With the Client instance and its querySkuDetailsAsync method placed on the wrapper, kind
        // 2 sends one query holding the product type and sku list, and the completion Runnable
        // runs once.
        val wrapper = Wrapper().apply { a = client; b = Client::class.java; e = Consumer::class.java
            i = Client::class.java.getMethod("querySkuDetailsAsync", Any::class.java, Any::class.java) }
        var done = 0
        EventRunnable(wrapper, Runnable { done++ }, IAPProductType.SUBS, arrayListOf("sku1"), 2).run()
        assertEquals(listOf(listOf(IAPProductType.SUBS, listOf("sku1"))), client.asked)
        assertEquals(1, done)

        // A bare Wrapper has nothing set, so the query fails and Wrapper is marked crashing.
        EventRunnable(Wrapper(), Runnable { done++ }, IAPProductType.SUBS, arrayListOf<String>(), 2).run()
        assertTrue(CrashShieldHandler.isObjectCrashing(Wrapper::class.java))
        // While Wrapper stays marked, even a complete wrapper is skipped, so the client still
        // holds only the first query.
        EventRunnable(wrapper, Runnable { done++ }, IAPProductType.SUBS, arrayListOf("sku2"), 2).run()
        assertEquals(1, client.asked.size)
    }

    @Test
    fun dispatcher() {
        // The kind passed to the constructor selects what its methods do. Kind 0 serves extract,
        // fromBundle, countLength, decoder lookup and onMessage, and kinds 13 and 14 act in
        // onCompleted.
        val d = CallbackDispatcher(0)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.applicationInfo.targetSdkVersion.toString(), d.extract(app))
        val bundle = Bundle()
        assertSame(bundle, (d.fromBundle(bundle) as AdPlaybackState.AdGroup).bundle)
        // A null text counts as length 0.
        assertEquals(listOf(3, 0), listOf(d.countLength(SpannableStringBuilder("abc")), d.countLength(null)))
        d.invoke(null, FlagSet())

        // Exactly one raw-audio codec is registered, so getDecoderInfos has a single name to
        // return.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.raw.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/raw", 8000, 1)).build()).build())
        assertEquals(listOf("c2.raw.decoder"), d.getDecoderInfos("audio/raw", false, false).map { it.name })

        // Both global switches are set first so that onCompleted for kinds 13 and 14 can enable
        // the ANR handler and event deactivation. They are not reset afterwards.
        FeatureManager.enabledFeatures += FeatureManager.Feature.AnrReport
        UserSettingsManager.autoLogAppEventsEnabled = true
        CallbackDispatcher(13).onCompleted(true)
        assertTrue(AnrHandler.enabled)
        CallbackDispatcher(14).onCompleted(true)
        assertTrue(EventDeactivationManager.enabled)

        val replies = mutableListOf<Any?>()
        // onMessage takes a list of the options and the key. It replies with a one-element list
        // holding the option's value, or, when reading throws, with a list whose first element is
        // the exception's simple class name.
        val options = CaptureRequestOptions().apply { this.options[AE_LOCK] = true }
        d.onMessage(listOf(options, AE_LOCK), replies::add)
        val failing = object : CaptureRequestOptions() { override fun <T> getCaptureRequestOption(key: android.hardware.camera2.CaptureRequest.Key<T>): T = throw IllegalStateException("closed") }
        d.onMessage(listOf(failing, AE_LOCK), replies::add)
        assertEquals(listOf(true), replies[0])
        assertEquals("IllegalStateException", (replies[1] as List<*>)[0])

        // Kinds 8, 10, 11, 17 and 20 of the constructor that takes a callback are built by this
        // factory and checked by repliesDelivered.
        repliesDelivered(listOf(8, 10, 11, 17, 20)) { k, cb -> CallbackDispatcher(cb, k) }
    }

    @Test
    fun wrongValuesFail() {
        val d = CallbackDispatcher(0)
        val error = IOException("disk")
        // accept rethrows the very IOException it receives, and any other value fails the cast
        // instead of being swallowed.
        assertSame(error, fails<IOException> { d.accept(error) })
        fails<ClassCastException> { d.accept("not io") }
        fails<ClassCastException> { CallbackDispatcher(5).invoke(Any()) }
        fails<ClassNotFoundException> { d.getConstructor() }
        fails<ClassNotFoundException> { CallbackDispatcher(1).getConstructor() }
        // A two-element reply list is too short for kind 8.
        fails<IndexOutOfBoundsException> { CallbackDispatcher({ _: Result<Unit> -> }, 8).reply(listOf("c", "m")) }
        fails<ClassCastException> { d.onMessage("x") {} }
    }
}
