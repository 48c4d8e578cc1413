package app.tasks3

import DartReply
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4 as Wrapper
import com.facebook.appevents.iap.InAppPurchaseUtils.IAPProductType
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.function.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class Client {
    val asked = mutableListOf<Any?>()
    fun querySkuDetailsAsync(params: Any?, listener: Any?) { asked += params; (listener as Consumer<Any?>).accept("details") }
}

class EventRunnableTest {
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
