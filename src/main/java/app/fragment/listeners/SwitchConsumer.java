/*
 * A single Consumer that serves two roles chosen by variant. Variant 0 treats target as a
 * FragmentActivity and calls noteStateNotSaved on its G field, ignoring the value. Any other
 * variant passes target as a QualitySelector and the value as a VideoSpec.Builder to
 * Recorder.Builder.a.
 */
package app.fragment.listeners;

import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoSpec;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class SwitchConsumer implements Consumer {
    public final int variant;
    public final Object target;

    /**
     * The target must match the variant's cast, or the first accept throws ClassCastException.
     */
    public SwitchConsumer(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.variant) {
            case 0:
                ((FragmentActivity) this.target).G.noteStateNotSaved();
                return;
            default:
                Recorder.Builder.a((QualitySelector) this.target, (VideoSpec.Builder) value);
                return;
        }
    }
}
