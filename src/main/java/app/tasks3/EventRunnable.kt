/*
 * Defers one of three calls behind a Runnable whose four untyped fields are cast in run to what
 * the case for kind needs. Kind 0 reports an error to a Flutter MethodChannel.Result. Kind 1
 * forwards a load-started event to a MediaSourceEventListener, using the dispatcher's window index
 * and period id. Any other kind requests SKU details by reflection through a billing client
 * wrapper. That reflective case is guarded twice: by a class-level crash shield around the whole
 * request and by an instance-level one around reading the billing client.
 */
package app.tasks3

import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.ArrayList

/** Runs one of several small tasks, chosen by [kind]. */
class EventRunnable(
    @JvmField val receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The StringBuilder is turned into text only when run executes, so anything
                // appended after construction is included in the error details.
                val details = (third as StringBuilder).toString()
                (receiver as MethodChannel.Result).error(first as String, second as String?, details)
                return
            }
            1 -> {
                val eventDispatcher = receiver as MediaSourceEventListener.EventDispatcher
                // windowIndex and mediaPeriodId are read from the dispatcher at run time, not at
                // construction.
                val windowIndex = eventDispatcher.windowIndex
                val loadEventInfo = second as LoadEventInfo
                val mediaLoadData = third as MediaLoadData
                (first as MediaSourceEventListener).onLoadStarted(
                    windowIndex,
                    eventDispatcher.mediaPeriodId,
                    loadEventInfo,
                    mediaLoadData
                )
                return
            }
            else -> {
                val wrapper = receiver as InAppPurchaseBillingClientWrapperV2V4
                val runnable = first as Runnable
                val productType = second as InAppPurchaseUtils.IAPProductType
                val skuIds = third as ArrayList<String>
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    try {
                        // The proxy implements the interface given by wrapper.e, loaded through
                        // that class's own loader, and routes every call on it to a
                        // SkuDetailsResponseListenerWrapper holding wrapper and runnable.
                        val listenerProxy = Proxy.newProxyInstance(
                            wrapper.e.classLoader,
                            arrayOf(wrapper.e),
                            InAppPurchaseBillingClientWrapperV2V4.SkuDetailsResponseListenerWrapper(
                                wrapper,
                                runnable
                            )
                        )
                        val skuDetailsParams = wrapper.k.getSkuDetailsParams(productType, skuIds)
                        val billingClientClass = wrapper.b
                        val method: Method = wrapper.i
                        // billingClient stays null when the wrapper is flagged as crashing or when
                        // reading a throws, and invokeMethod then receives null as its target.
                        var billingClient: Any? = null
                        // The billing client is read under the crash shield of the wrapper itself.
                        if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
                            try {
                                billingClient = wrapper.a
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(wrapper, e)
                            }
                        }
                        InAppPurchaseUtils.invokeMethod(billingClientClass, method, billingClient, skuDetailsParams, listenerProxy)
                    } catch (e: Throwable) {
                        // This catch covers failures from proxy creation, parameter building and
                        // the reflective call alike, and records them against the class rather
                        // than the instance.
                        CrashShieldHandler.handleThrowable(InAppPurchaseBillingClientWrapperV2V4::class.java, e)
                    }
                }
                return
            }
        }
    }
}
