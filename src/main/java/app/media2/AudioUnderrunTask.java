/*
 * Runnable that holds an audio underrun report: a buffer size plus two millisecond values. On run
 * it forwards all three to onAudioUnderrun on the listener kept in the owner's b field.
 */
package app.media2;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.firebase.auth.internal.zzbn;

public final class AudioUnderrunTask implements Runnable {
    public final zzbn owner;
    public final int bufferSize;
    public final long underrunTimestamp;
    public final long waitTime;

    /**
     * Values are stored unmodified, and run passes them in the same order the constructor receives
     * them.
     */
    public AudioUnderrunTask(zzbn eventHandlerAndListener, int bufferSize, long underrunTimestampMs, long waitTimeMs) {
        this.owner = eventHandlerAndListener;
        this.bufferSize = bufferSize;
        this.underrunTimestamp = underrunTimestampMs;
        this.waitTime = waitTimeMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((AudioRendererEventListener) this.owner.b).onAudioUnderrun(this.bufferSize, this.underrunTimestamp, this.waitTime);
    }
}
