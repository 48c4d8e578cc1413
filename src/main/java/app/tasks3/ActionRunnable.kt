/*
 * Defers one of five unrelated calls behind a single Runnable: run casts receiver, first and
 * second to the types that the case for kind expects and forwards them. The fields must have been
 * filled to match kind, or a cast fails with an exception. Kinds 0, 1 and 2 call a static helper
 * of GalPlugin, KeyEmbedderResponder and DualSurfaceProcessor, kind 3 starts a subscription
 * purchase history query, and every other value goes to FetchedAppSettingsManager.a.
 */
package app.tasks3

import android.content.Context
import android.view.KeyEvent
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import app.dispatch2.DispatchTask
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.flutter.embedding.android.KeyEmbedderResponder
import io.flutter.embedding.android.KeyboardMap
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import studio.midoridesign.gal.GalPlugin

/** Runs one of several small tasks, chosen by [kind]. */
class ActionRunnable(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                GalPlugin.b(first as MethodCall, second as MethodChannel.Result, receiver as GalPlugin)
                return
            }
            1 -> {
                KeyEmbedderResponder.a(receiver as KeyEmbedderResponder, first as KeyboardMap.KeyPair, second as KeyEvent)
                return
            }
            2 -> {
                DualSurfaceProcessor.a(receiver as DualSurfaceProcessor, first as Runnable, second as Runnable)
                return
            }
            3 -> {
                // element is read when run executes, not when the runnable is built, so a wrapper
                // assigned to the Ref afterwards is the one queried.
                val wrapperRef = receiver as Ref.ObjectRef<*>
                val billingClientVersion = first as InAppPurchaseUtils.BillingClientVersion
                val context = second as Context
                // The case is skipped entirely while InAppPurchaseAutoLogger is flagged as
                // crashing, and then no query is made.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    try {
                        (wrapperRef.element as InAppPurchaseBillingClientWrapper).queryPurchaseHistory(
                            InAppPurchaseUtils.IAPProductType.SUBS,
                            DispatchTask(9, billingClientVersion, context)
                        )
                    } catch (e: Throwable) {
                        // Any Throwable, including a failed cast of element, is recorded and
                        // swallowed so run returns normally.
                        CrashShieldHandler.handleThrowable(InAppPurchaseAutoLogger::class.java, e)
                    }
                }
                return
            }
            else -> {
                // Any kind other than 0 to 3, negatives included, lands here with a Context and
                // two Strings.
                FetchedAppSettingsManager.a(receiver as Context, first as String, second as String)
                return
            }
        }
    }
}
