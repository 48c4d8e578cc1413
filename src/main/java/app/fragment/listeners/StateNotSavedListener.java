/*
 * Ignores whatever value it is given and simply calls noteStateNotSaved on the activity's G field
 * on every accept.
 */
package app.fragment.listeners;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class StateNotSavedListener implements Consumer {
    public final FragmentActivity activity;

    public StateNotSavedListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object configuration) {
        this.activity.G.noteStateNotSaved();
    }
}
