/*
 * Runnable that carries one playback position in microseconds and, on run, hands it to
 * onAudioPositionAdvancing on the listener kept in the owner's b field.
 */
package app.media2;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.firebase.auth.internal.zzbn;

public final class AudioPositionTask implements Runnable {
    public final zzbn owner;
    /**
     * Fixed at construction, so the value reported is the one given when the task was built, not
     * when it runs.
     */
    public final long positionUs;

    public AudioPositionTask(zzbn eventHandlerAndListener, long positionUs) {
        this.owner = eventHandlerAndListener;
        this.positionUs = positionUs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((AudioRendererEventListener) this.owner.b).onAudioPositionAdvancing(this.positionUs);
    }
}
