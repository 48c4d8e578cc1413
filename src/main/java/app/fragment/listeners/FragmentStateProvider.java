/*
 * Registered as a saved-state provider, it marks the activity's fragments as created and sends
 * ON_STOP through activity.H. It then returns an empty Bundle, so this provider contributes no
 * stored data.
 */
package app.fragment.listeners;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

public final class FragmentStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final FragmentActivity activity;

    public FragmentStateProvider(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        FragmentActivity activity = this.activity;
        // Runs before the ON_STOP event on each save.
        activity.markFragmentsCreated();
        activity.H.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        return new Bundle();
    }
}
