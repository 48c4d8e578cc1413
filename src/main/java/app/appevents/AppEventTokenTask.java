/*
 * For kind 0, collects the distinct values of the field a from each queued AccessTokenAppIdPair
 * and requests app settings for each value as a String; any other kind calls
 * DualSurfaceProcessor.b(). Because the values go through a HashSet, two pairs sharing the same
 * value trigger a single query.
 */
package app.appevents;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AppEventTokenTask implements Runnable {
    public final int kind;

    public AppEventTokenTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HashSet applicationIds = new HashSet();
                Set<AccessTokenAppIdPair> set = null;
                // The key set is read only while AppEventQueue is not marked as crashing; without
                // it nothing is queried.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        set = AppEventQueue.a.keySet();
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(AppEventQueue.class, throwable);
                    }
                }
                if (set != null) {
                    for (AccessTokenAppIdPair accessTokenAppIdPair : set) {
                        // For example, two queued pairs with the same a value add one entry,
                        // giving one query.
                        applicationIds.add(accessTokenAppIdPair.a);
                    }
                }
                Iterator it = applicationIds.iterator();
                while (it.hasNext()) {
                    // Every value is queried with true; the order follows HashSet iteration and so
                    // is unspecified.
                    FetchedAppSettingsManager.queryAppSettings((String) it.next(), true);
                }
                return;
            default:
                DualSurfaceProcessor.b();
                return;
        }
    }
}
