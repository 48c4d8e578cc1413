/*
 * Static helpers that each set one Android option on the object passed in and return whatever that
 * setter returns, so calls can be chained.
 */
package app.media;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;

public abstract class ActivityOptionsHelper {
    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }
}
