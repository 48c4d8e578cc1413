/*
 * Acts as an androidx Consumer that casts each accepted value to Configuration and hands it,
 * together with the held manager, to FragmentManager.d.
 */
package app.fragment.listeners;

import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class ConfigurationConsumer implements Consumer {
    public final FragmentManager fragmentManager;

    public ConfigurationConsumer(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object configuration) {
        // Any value that is not a Configuration throws ClassCastException here.
        FragmentManager.d(this.fragmentManager, (Configuration) configuration);
    }
}
