/*
 * Casts each accepted value to MultiWindowModeChangedInfo and passes it, together with the held
 * manager, to FragmentManager.c.
 */
package app.fragment.listeners;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class MultiWindowConsumer implements Consumer {
    public final FragmentManager fragmentManager;

    public MultiWindowConsumer(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object info) {
        // A value of any other type throws ClassCastException.
        FragmentManager.c(this.fragmentManager, (MultiWindowModeChangedInfo) info);
    }
}
