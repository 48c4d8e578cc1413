/*
 * Runnable that delivers a boolean flag to one of two targets, chosen by kind. Kind 0 calls
 * onSkipSilenceEnabledChanged on the listener in the owner's b field. Any other kind passes the
 * flag to AudioSource.e, with the target cast to AudioSource.
 */
package app.media2;

import androidx.camera.video.internal.audio.AudioSource;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.firebase.auth.internal.zzbn;

public final class SkipSilenceTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean enabled;

    /**
     * Unlike the sibling task classes, this constructor takes kind first.
     */
    public SkipSilenceTask(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                zzbn eventHandlerAndListener = (zzbn) target;
                ((AudioRendererEventListener) eventHandlerAndListener.b).onSkipSilenceEnabledChanged(enabled);
                return;
            default:
                AudioSource.e((AudioSource) target, enabled);
                return;
        }
    }
}
