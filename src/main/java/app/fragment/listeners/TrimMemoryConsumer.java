/*
 * Casts each accepted value to Integer and passes it, together with the held manager, to
 * FragmentManager.a.
 */
package app.fragment.listeners;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class TrimMemoryConsumer implements Consumer {
    public final FragmentManager fragmentManager;

    public TrimMemoryConsumer(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object level) {
        FragmentManager.a(this.fragmentManager, (Integer) level);
    }
}
