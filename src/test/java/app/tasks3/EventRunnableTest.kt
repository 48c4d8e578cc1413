package app.tasks3

import DartReply
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4 as Wrapper
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils.BillingClientVersion
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.function.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

class Client {
    val asked = mutableListOf<Any?>()
    fun querySkuDetailsAsync(params: Any?, listener: Any?) { asked += params; (listener as Consumer<Any?>).accept("details") }
}

@RunWith(RobolectricTestRunner::class)
class EventRunnableTest {
    @org.junit.Before
    fun clearCrashShield() = (CrashShieldHandler::class.java.getDeclaredField("crashing").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()

    @Test
    fun actionRunnableKinds() {
        val gal = studio.midoridesign.gal.GalPlugin()
        ActionRunnable(gal, 0, io.flutter.plugin.common.MethodCall("open", null), DartReply()).run()
        val responder = io.flutter.embedding.android.KeyEmbedderResponder()
        val pair = io.flutter.embedding.android.KeyboardMap.KeyPair(1L, 2L)
        val key = android.view.KeyEvent(0, 29)
        ActionRunnable(responder, 1, pair, key).run()
        val order = mutableListOf<Int>()
        ActionRunnable(androidx.camera.core.processing.concurrent.DualSurfaceProcessor(), 2, Runnable { order += 1 }, Runnable { order += 2 }).run()
        assertEquals(listOf(1, pair, key, listOf(1, 2)), listOf(gal.bRuns, responder.keyPair, responder.event, order))

        val context = RuntimeEnvironment.getApplication()
        val billing = com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper()
        ActionRunnable(kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = billing }, 3, BillingClientVersion.V5_V7, context).run()
        assertEquals(listOf(IAPProductType.SUBS, BillingClientVersion.V5_V7), listOf(billing.queried, InAppPurchaseAutoLogger.startedWith))
        ActionRunnable(context, 4, "settings", "app-9").run()
        assertEquals("app-9", FetchedAppSettingsManager.queried.last())

        // No wrapper in the ref: the crash shield takes the failure and skips the logger after.
        ActionRunnable(kotlin.jvm.internal.Ref.ObjectRef<Any?>(), 3, BillingClientVersion.V5_V7, context).run()
        assertTrue(CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java))
    }

    @Test
    fun everyKindDoesItsWork() {
        val reply = DartReply()
        EventRunnable(reply, "E1", null, StringBuilder("details"), 0).run()
        assertEquals(listOf("E1", null), listOf(reply.errorCode, reply.errorMessage))

        val period = MediaPeriodId("p")
        val info = LoadEventInfo()
        val data = MediaLoadData(1)
        val seen = mutableListOf<Any?>()
        EventRunnable(MediaSourceEventListener.EventDispatcher(3, period), object : MediaSourceEventListener {
            override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?) {
                seen.addAll(listOf(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)) }
        }, info, data, 1).run()
        assertEquals(listOf(3, period, info, data), seen)

        val client = Client()
        val wrapper = Wrapper().apply { a = client; b = Client::class.java; e = Consumer::class.java
            i = Client::class.java.getMethod("querySkuDetailsAsync", Any::class.java, Any::class.java) }
        var done = 0
        EventRunnable(wrapper, Runnable { done++ }, IAPProductType.SUBS, arrayListOf("sku1"), 2).run()
        assertEquals(listOf(listOf(IAPProductType.SUBS, listOf("sku1"))), client.asked)
        assertEquals(1, done)

        // A wrapper without a listener interface fails; the crash shield takes it and skips the class after.
        EventRunnable(Wrapper(), Runnable { done++ }, IAPProductType.SUBS, arrayListOf<String>(), 2).run()
        assertTrue(CrashShieldHandler.isObjectCrashing(Wrapper::class.java))
        EventRunnable(wrapper, Runnable { done++ }, IAPProductType.SUBS, arrayListOf("sku2"), 2).run()
        assertEquals(1, client.asked.size)
    }
}
