/*
 * Runs one of three app-event maintenance actions chosen by kind. Kind 0 writes the in-memory
 * event collection to the persistent store and swaps in an empty one. Kind 1 logs in-app and
 * subscription purchases for the application context. Kind 2 sets IntegrityManager's flag and
 * reads the integrity gate keeper. Kinds 0 and 2 sit behind crash-shield checks, so a class
 * already marked as crashing is skipped and failures are reported to the shield rather than
 * propagated; kind 1 has no such guard, and any other kind does nothing.
 */
package app.appevents;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventCollection;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventStore;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker;
import com.facebook.appevents.iap.InAppPurchaseEventManager;
import com.facebook.appevents.integrity.IntegrityManager;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class AppEventTask implements Runnable {
    public final int kind;

    public AppEventTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        // Persisting first and replacing the collection only afterwards means that
                        // a throw from persistEvents leaves AppEventQueue.a as it was, so its
                        // events are not dropped.
                        AppEventStore.persistEvents(AppEventQueue.a);
                        AppEventQueue.a = new AppEventCollection();
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(AppEventQueue.class, throwable);
                        return;
                    }
                }
                return;
            case 1:
                Context applicationContext = FacebookSdk.getApplicationContext();
                // In-app purchases are logged with false and subscriptions with true, in that
                // order, and both queries use the same lookup argument.
                InAppPurchaseActivityLifecycleTracker._access$logPurchase(applicationContext, InAppPurchaseEventManager.getPurchasesInapp(applicationContext, InAppPurchaseActivityLifecycleTracker.g), false);
                InAppPurchaseActivityLifecycleTracker._access$logPurchase(applicationContext, InAppPurchaseEventManager.getPurchasesSubs(applicationContext, InAppPurchaseActivityLifecycleTracker.g), true);
                return;
            case 2:
                // Both ModelManager and IntegrityManager must be free of a crash mark; a failure
                // in the inner block is reported against IntegrityManager, and one escaping it is
                // reported against ModelManager.
                if (!CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(IntegrityManager.class)) {
                            try {
                                IntegrityManager.b = true;
                                // The gate keeper defaults to false when no value is found for
                                // this application id.
                                IntegrityManager.c = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false);
                                return;
                            } catch (Throwable throwable) {
                                CrashShieldHandler.handleThrowable(IntegrityManager.class, throwable);
                                return;
                            }
                        }
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(ModelManager.class, throwable);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
