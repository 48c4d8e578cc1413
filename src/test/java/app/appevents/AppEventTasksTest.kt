/*
 * Tests three kind-switched tasks around the app-event queue: flush tasks, event tasks and token
 * tasks. Each is built with a kind number and run synchronously, and the test reads static fields
 * and counters of the classes they call. That state carries from one run to the next unless it is
 * cleared, so the scheduler, the flush list and the crash shield are reset by hand around the
 * checks that depend on them.
 */
package app.appevents

import clearCrashShield
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import com.appsflyer.internal.AFj1uSDK
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventStore
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseEventManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.webrtc.EglBase10Impl

class AppEventTasksTest {
    @Test
    fun flushTaskFlushesOnTheTimerUnlessExplicitOnlyAndRunsTheOtherKinds() {
        // A real scheduler gives the queue a pending future that kind 0 has to clear.
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        AppEventQueue.flushes.clear()
        // Kind 0 runs once with the default behaviour and once with EXPLICIT_ONLY; both passes
        // clear the future, but only the first flushes.
        for (behavior in listOf(null, AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)) {
            AppEventsLoggerImpl.flushBehavior = behavior
            AppEventQueue.c = scheduler.schedule({}, 1, TimeUnit.HOURS)
            AppEventFlushTask(0).run()
            assertNull(AppEventQueue.c)
        }
        scheduler.shutdownNow()
        // A single TIMER flush in total, from the null-behaviour pass.
        assertEquals(listOf(FlushReason.TIMER), AppEventQueue.flushes)

        // The counters are static and keep counts from earlier tests, so they are read before
        // these runs.
        val (af, egl) = AFj1uSDK.calls to EglBase10Impl.EglConnection.calls
        AppEventFlushTask(1).run()
        AppEventFlushTask(5).run()
        // Kinds 1 and 5 each call a different class exactly once.
        assertEquals(af + 1 to egl + 1, AFj1uSDK.calls to EglBase10Impl.EglConnection.calls)
    }

    @Test
    fun eventTaskPersistsLogsPurchasesAndEnablesIntegrity() {
        // Kind 0 persists the current pending collection as it is, then replaces it with a new
        // one.
        val pending = AppEventQueue.a
        AppEventTask(0).run()
        assertSame(pending, AppEventStore.persisted)
        assertNotSame(pending, AppEventQueue.a)

        InAppPurchaseEventManager.subs += "sub-1"
        InAppPurchaseActivityLifecycleTracker.logged.clear()
        // Kind 1 logs two batches: an empty list with false, then the subscriptions with true.
        AppEventTask(1).run()
        assertEquals(listOf(emptyList<String>() to false, listOf("sub-1") to true),
            InAppPurchaseActivityLifecycleTracker.logged.map { it.key to it.value })

        FacebookSdk.applicationId = "app-1"
        // The gatekeeper for "app-1" turns the feature on, so kind 2 leaves IntegrityManager.b and
        // c both true.
        FetchedAppGateKeepersManager.gateKeepers["app-1"] = mapOf("FBSDKFeatureIntegritySample" to true)
        AppEventTask(2).run()
        assertEquals(true to true, IntegrityManager.b to IntegrityManager.c)
        // Kind 3 runs only to show that it completes.
        AppEventTask(3).run()
    }

    @Test
    fun tokenTaskQueriesEachApplicationOnceThenOtherKindRunsTheProcessor() {
        // Three pairs are added, with "a" repeated.
        AppEventQueue.a.keySet() += listOf(AccessTokenAppIdPair("a"), AccessTokenAppIdPair("b"), AccessTokenAppIdPair("a"))
        FetchedAppSettingsManager.queried.clear()
        AppEventTokenTask(0).run()
        // Kind 0 queries once per distinct application: two queries in total, for "a" and "b".
        assertEquals(setOf("a", "b"), FetchedAppSettingsManager.queried.toSet())
        assertEquals(2, FetchedAppSettingsManager.queried.size)
        // With a throwable recorded against AppEventQueue, the run makes no new queries;
        // clearCrashShield then resets the shield for later tests.
        CrashShieldHandler.handleThrowable(AppEventQueue::class.java, IllegalStateException())
        AppEventTokenTask(0).run()
        clearCrashShield()
        assertEquals(2, FetchedAppSettingsManager.queried.size)

        val before = DualSurfaceProcessor.calls
        AppEventTokenTask(1).run()
        // Kind 1 calls the processor once.
        assertEquals(before + 1, DualSurfaceProcessor.calls)
    }
}
