/*
 * Casts each accepted value to PictureInPictureModeChangedInfo and passes it, together with the
 * held manager, to FragmentManager.b.
 */
package app.fragment.listeners;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class PictureInPictureConsumer implements Consumer {
    public final FragmentManager fragmentManager;

    public PictureInPictureConsumer(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void accept(Object info) {
        // A value of any other type throws ClassCastException before anything is forwarded.
        FragmentManager.b(this.fragmentManager, (PictureInPictureModeChangedInfo) info);
    }
}
