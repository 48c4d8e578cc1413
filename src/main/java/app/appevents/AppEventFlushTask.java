/*
 * Runs one of three actions, picked by an integer kind, so that a single Runnable type can be
 * posted for each of them. Kind 0 performs a timer-driven flush of the queued app events behind
 * the crash shield for AppEventQueue. Kind 1 calls AFj1uSDK.a(), and every other kind calls
 * EglBase10Impl.EglConnection.a().
 */
package app.appevents;

import com.appsflyer.internal.AFj1uSDK;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.FlushReason;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import org.webrtc.EglBase10Impl;

public final class AppEventFlushTask implements Runnable {
    /**
     * Fixed at construction; any value other than 0 or 1 falls to the default branch.
     */
    public final int kind;

    public AppEventFlushTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // When AppEventQueue is already marked as crashing, the kind-0 branch does nothing
                // further and returns.
                boolean isObjectCrashing = CrashShieldHandler.isObjectCrashing(AppEventQueue.class);
                FlushReason flushReason = FlushReason.TIMER;
                if (!isObjectCrashing) {
                    try {
                        AppEventQueue.c = null;
                        // Under EXPLICIT_ONLY the timer does not flush, but the field above is
                        // still cleared.
                        if (AppEventsLoggerImpl.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                            AppEventQueue.flushAndWait(flushReason);
                        }
                        return;
                    } catch (Throwable throwable) {
                        // Any failure goes to the crash shield instead of being thrown out of the
                        // Runnable.
                        CrashShieldHandler.handleThrowable(AppEventQueue.class, throwable);
                        return;
                    }
                }
                return;
            case 1:
                AFj1uSDK.a();
                return;
            default:
                EglBase10Impl.EglConnection.a();
                return;
        }
    }
}
