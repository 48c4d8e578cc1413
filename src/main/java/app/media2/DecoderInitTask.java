/*
 * Runnable that records a decoder-initialized event, made of a decoder name, a timestamp and a
 * duration in milliseconds. On run it reports the event to the AudioRendererEventListener kept in
 * the owner's b field.
 */
package app.media2;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.firebase.auth.internal.zzbn;

public final class DecoderInitTask implements Runnable {
    public final zzbn owner;
    public final long initializationDuration;
    public final long initializedTimestamp;
    public final String decoderName;

    /**
     * The constructor takes the timestamp before the duration, and run passes them to
     * onAudioDecoderInitialized in that same order.
     */
    public DecoderInitTask(zzbn eventHandlerAndListener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.owner = eventHandlerAndListener;
        this.decoderName = decoderName;
        this.initializedTimestamp = initializedTimestampMs;
        this.initializationDuration = initializationDurationMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((AudioRendererEventListener) this.owner.b).onAudioDecoderInitialized(this.decoderName, this.initializedTimestamp, this.initializationDuration);
    }
}
